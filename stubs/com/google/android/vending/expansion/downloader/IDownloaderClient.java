/*
 * Part of the small replacement for the expansion-file downloader library, which no package
 * registry serves: the client side of the downloader service, with the states it reports.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient {

    /**
     * The library defines many more states than these three.
     */
    int STATE_FETCHING_URL = 1;
    int STATE_COMPLETED = 2;
    int STATE_FAILED_UNLICENSED = 3;

    void onServiceConnected(Messenger m);

    void onDownloadStateChanged(int newState);
}
