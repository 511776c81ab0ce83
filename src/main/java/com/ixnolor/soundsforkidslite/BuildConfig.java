package com.ixnolor.soundsforkidslite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
