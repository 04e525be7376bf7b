// Stand-in for AdMob's AdListener: the callbacks of a banner / native ad load (all empty by default).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
