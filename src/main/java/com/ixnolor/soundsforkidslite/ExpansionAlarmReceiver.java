/*
 * Restarts ExpansionDownloaderService when the downloader's alarm broadcast arrives, passing the
 * received intent to the downloader library.
 */
package com.ixnolor.soundsforkidslite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * Receives the downloader's alarm and starts the download service again.
 */
public class ExpansionAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The library decides from the intent whether a start is needed; DownloadTest expects a
        // start even for an empty intent.
        DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent,
                ExpansionDownloaderService.class);
    }
}
