/*
 * Part of the small replacement for the expansion-file downloader library: starts the downloader
 * service, and connects a client to it through Messengers.
 */
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

public class DownloaderClientMarshaller {

    public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;

    public static final String EXTRA_PENDING_INTENT = "EPI";

    /**
     * Starts the service, handing on the intent that brings the user back to the client.
     */
    public static void startDownloadServiceIfRequired(Context context,
            PendingIntent notificationClient, Class<?> serviceClass) {
        // Unlike the library, this always starts the service and returns nothing. The library
        // first checks whether a download is needed and returns a status code.
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(EXTRA_PENDING_INTENT, notificationClient);
        context.startService(intent);
    }

    /**
     * The same, from an alarm's intent that carries the client's PendingIntent.
     */
    public static void startDownloadServiceIfRequired(Context context, Intent notificationClient,
            Class<?> serviceClass) {
        PendingIntent pendingIntent = notificationClient.getParcelableExtra(EXTRA_PENDING_INTENT);
        startDownloadServiceIfRequired(context, pendingIntent, serviceClass);
    }

    public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass) {
        return new IStub() {
            private boolean bound;

            private final Messenger messenger = new Messenger(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only state changes are forwarded; the library's stub also passes progress
                    // messages on to the client.
                    if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED)
                        client.onDownloadStateChanged(msg.arg1);
                }
            });

            private final ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    client.onServiceConnected(new Messenger(service));
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                }
            };

            @Override
            public Messenger getMessenger() {
                return messenger;
            }

            @Override
            public void connect(Context c) {
                bound = c.bindService(new Intent(c, serviceClass), connection, Context.BIND_AUTO_CREATE);
            }

            @Override
            public void disconnect(Context c) {
                if (bound)
                    c.unbindService(connection);
                bound = false;
            }
        };
    }
}
