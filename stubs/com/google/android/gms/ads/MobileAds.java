// Stand-in for AdMob's MobileAds (Google Mobile Ads SDK): there is nothing to initialise; no ad is ever
// served by these stand-ins (every load reports a "No fill." error, code 3).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {
    }

    /** The stand-in SDK requests nothing, so the configuration (test device ids) is not used. */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    public static void initialize(Context context) {
    }
}
