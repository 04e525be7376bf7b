// Stand-in for AdMob's NativeAd: the assets of a loaded native ad. The stand-in SDK never loads one, so
// instances come only from code (tests) that subclasses it.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Double getStarRating();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
