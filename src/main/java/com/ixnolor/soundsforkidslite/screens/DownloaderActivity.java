/*
 * Shows the expansion download's state in one text view and reports the outcome as an activity
 * result. onCreate asks the library to start ExpansionDownloaderService and creates a client stub.
 * onStart and onStop connect and disconnect that stub. Once connected, onServiceConnected
 * registers the stub's messenger with the service, which then calls onDownloadStateChanged with
 * each new state.
 */
package com.ixnolor.soundsforkidslite.screens;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IStub;
import com.ixnolor.soundsforkidslite.Constants;
import com.ixnolor.soundsforkidslite.ExpansionDownloaderService;
import com.ixnolor.soundsforkidslite.R;

/**
 * Downloads the expansion file through ExpansionDownloaderService and shows its state. The result
 * tells AnimalsActivity whether the download succeeded.
 */
public class DownloaderActivity extends Activity implements IDownloaderClient {

	IStub downloaderClientStub;
	TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
		statusText = (TextView) findViewById(R.id.statusText);

		// Brings the user back to this screen from the download's notification.
		Intent notifierIntent = new Intent(this, DownloaderActivity.class);
		// NEW_TASK allows the notification to start this screen outside a task; CLEAR_TOP returns
		// to an instance already in the task instead of stacking a new one.
		notifierIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifierIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The service is started only if the library judges a download still required, but the
		// stub below is created either way so the screen can still show state.
		DownloaderClientMarshaller.startDownloadServiceIfRequired(this, pendingIntent,
				ExpansionDownloaderService.class);
		downloaderClientStub = DownloaderClientMarshaller.CreateStub(this,
				ExpansionDownloaderService.class);
	}

	@Override
	protected void onStart() {
		downloaderClientStub.connect(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		downloaderClientStub.disconnect(this);
		super.onStop();
	}

	@Override
	public void onServiceConnected(Messenger m) {
		// Registers the stub's messenger with the service so state changes can be sent back to
		// this client.
		DownloaderServiceMarshaller.CreateProxy(m).onClientUpdated(downloaderClientStub.getMessenger());
	}

	@Override
	public void onDownloadStateChanged(int newState) {
		statusText.setText(Helpers.getDownloaderStringResourceIDFromState(newState));
		// Only these two states set a result; any other state just updates the text, so leaving
		// early gives the caller the default cancelled result with no data.
		if (newState == STATE_COMPLETED) {
			setResult(RESULT_OK, new Intent().putExtra(Constants.RESULT_DOWNLOAD, Constants.DOWNLOAD_SUCCESS));
			// Finishing delivers RESULT_OK with DOWNLOAD_SUCCESS to the caller.
			finish();
		} else if (newState == STATE_FAILED_UNLICENSED) {
			// Stays open showing why; leaving it closes the Animals screen.
			setResult(RESULT_CANCELED, new Intent().putExtra(Constants.RESULT_DOWNLOAD, Constants.DOWNLOAD_ERROR));
		}
	}
}
