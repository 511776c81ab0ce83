/*
 * Part of the small replacement for the expansion-file downloader library. When started, the
 * service asks Google Play's licence server for the expansion file's address. That server cannot
 * be had here: the licence check below is a stand-in that always refuses, so the service reports
 * STATE_FAILED_UNLICENSED and downloads nothing.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

public abstract class DownloaderService extends Service {

    private Messenger clientMessenger;

    private int state = -1;

    private final Messenger serviceMessenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE) {
                clientMessenger = msg.replyTo;
                if (state != -1)
                    sendState();
            }
        }
    });

    /**
     * Key, salt and receiver name are never read here; the library uses them for its licence check
     * and retry alarm.
     */
    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public IBinder onBind(Intent intent) {
        return serviceMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setState(IDownloaderClient.STATE_FETCHING_URL);
        if (!isLicensed())
            setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
        return START_NOT_STICKY;
    }

    /**
     * Stand-in for the licence server's answer: always a refusal.
     */
    private boolean isLicensed() {
        return false;
    }

    private void setState(int newState) {
        state = newState;
        if (clientMessenger != null)
            sendState();
    }

    private void sendState() {
        try {
            clientMessenger.send(Message.obtain(null,
                    DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, state, 0));
        } catch (RemoteException e) {
            clientMessenger = null;
        }
    }
}
