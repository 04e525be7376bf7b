// Stand-in for AdMob's LoadAdError, the error given to every load callback by the stand-in SDK
// (code 3 AdRequest.ERROR_CODE_NO_FILL, "No fill.").
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** No request reaches a server here, so there is no response behind the error. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN);
    }
}
