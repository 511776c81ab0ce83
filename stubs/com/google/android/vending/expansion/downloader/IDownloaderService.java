/*
 * Part of the small replacement for the expansion-file downloader library: what a client asks of
 * the downloader service.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/**
 * The library's interface also has pause, continue and abort requests.
 */
public interface IDownloaderService {

    /**
     * Registers the client's messenger; the service sends it every state from then on.
     */
    void onClientUpdated(Messenger clientMessenger);
}
