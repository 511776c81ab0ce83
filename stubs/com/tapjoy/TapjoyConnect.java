/*
 * Stand-in for the Tapjoy ad service's connect call. The ad service is not rebuilt here: the call
 * does nothing, so the app starts without it.
 */
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {

    public static void requestTapjoyConnect(Context context, String appId, String secretKey, int flags) {
    }
}
