/*
 * Checks the expansion-file flow: AnimalsActivity requests DownloaderActivity for a result when
 * the main expansion file is missing or the wrong size, and closes itself when that screen reports
 * an error. The first test wires a real ExpansionDownloaderService in through Robolectric's bind
 * support so library messages travel between service and activity on the main looper. The other
 * tests cover the exact size check, a success result and the alarm receiver.
 */
package com.ixnolor.soundsforkidslite;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.ixnolor.soundsforkidslite.screens.AnimalsActivity;
import com.ixnolor.soundsforkidslite.screens.DownloaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void missingFileOpensDownloadScreenWhoseRefusalClosesAnimals() {
        Application app = RuntimeEnvironment.getApplication();
        AnimalsActivity animals = Robolectric.buildActivity(AnimalsActivity.class).setup().get();
        // With no expansion file on storage, AnimalsActivity asks for the download during setup.
        ShadowActivity.IntentForResult request = shadowOf(animals).getNextStartedActivityForResult();
        assertEquals(DownloaderActivity.class.getName(), request.intent.getComponent().getClassName());

        ExpansionDownloaderService service = Robolectric.buildService(ExpansionDownloaderService.class).create().get();
        // Makes a bindService call for ExpansionDownloaderService return this service's binder, so
        // the downloader screen's stub can reach it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExpansionDownloaderService.class), service.onBind(null));
        // Built with the intent AnimalsActivity sent, as a device would deliver it.
        ActivityController<DownloaderActivity> controller = Robolectric.buildActivity(DownloaderActivity.class, request.intent).setup();
        DownloaderActivity downloader = controller.get();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ExpansionDownloaderService.class.getName(), started.getComponent().getClassName());
        // Runs queued main-looper messages so the binding completes before the service is driven.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records startService, so the start command is run by hand with the
        // recorded intent.
        service.onStartCommand(started, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        TextView status = (TextView) downloader.findViewById(R.id.statusText);
        // The service ends in the unlicensed failure, which the screen shows as its status text.
        assertEquals(downloader.getString(R.string.state_failed_unlicensed), status.getText().toString());
        // Unlicensed keeps the screen open; only its result is set.
        assertFalse(downloader.isFinishing());
        Intent result = shadowOf(downloader).getResultIntent();
        assertEquals(Constants.DOWNLOAD_ERROR, result.getIntExtra(Constants.RESULT_DOWNLOAD, -1));

        // Hands that pending result to AnimalsActivity as if the user had left the download
        // screen, which must make Animals finish.
        shadowOf(animals).receiveResult(request.intent, shadowOf(downloader).getResultCode(), result);
        assertTrue(animals.isFinishing());
    }

    @Test
    public void onlyAFileOfTheExactSizeSkipsTheDownload() throws Exception {
        // Path the app checks for the main expansion file of the package.
        File obb = new File(Environment.getExternalStorageDirectory(),
                "Android/obb/com.ixnolor.soundsforkidslite/main.3.com.ixnolor.soundsforkidslite.obb");
        obb.getParentFile().mkdirs();
        RandomAccessFile file = new RandomAccessFile(obb, "rw");
        // 45603717 bytes is accepted; the same file one byte shorter below must still request the
        // download.
        file.setLength(45603717L);
        AnimalsActivity animals = Robolectric.buildActivity(AnimalsActivity.class).setup().get();
        // No started activity means the file was accepted and no download requested.
        assertNull(shadowOf(animals).getNextStartedActivity());

        // Shrinks the same file by one byte and closes it before the second screen is built.
        file.setLength(45603716L);
        file.close();
        animals = Robolectric.buildActivity(AnimalsActivity.class).setup().get();
        assertEquals(DownloaderActivity.class.getName(),
                shadowOf(animals).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void successResultLeavesAnimalsOpen() {
        AnimalsActivity animals = Robolectric.buildActivity(AnimalsActivity.class).setup().get();
        Intent request = shadowOf(animals).getNextStartedActivityForResult().intent;
        // Delivers the success result directly, without running the download screen.
        shadowOf(animals).receiveResult(request, android.app.Activity.RESULT_OK,
                new Intent().putExtra(Constants.RESULT_DOWNLOAD, Constants.DOWNLOAD_SUCCESS));
        assertFalse(animals.isFinishing());
    }

    @Test
    public void alarmStartsTheDownloadServiceAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // A bare intent is enough for the receiver to start the service.
        new ExpansionAlarmReceiver().onReceive(app, new Intent());
        assertEquals(ExpansionDownloaderService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
