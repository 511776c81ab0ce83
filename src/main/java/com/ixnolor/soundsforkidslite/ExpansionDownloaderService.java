/*
 * Configures the expansion downloader service by supplying the public key, the salt and the alarm
 * receiver class that its DownloaderService base class asks for.
 */
package com.ixnolor.soundsforkidslite;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class ExpansionDownloaderService extends DownloaderService {

    private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    public String getPublicKey() {
        return BASE64_PUBLIC_KEY;
    }

    @Override
    public byte[] getSALT() {
        return SALT;
    }

    @Override
    public String getAlarmReceiverClassName() {
        // Takes the name from the class itself, so renaming the receiver keeps this value in step.
        return ExpansionAlarmReceiver.class.getName();
    }

    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
}
