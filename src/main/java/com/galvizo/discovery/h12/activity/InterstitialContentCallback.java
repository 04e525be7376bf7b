package com.galvizo.discovery.h12.activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** An interstitial is used once: after it closed or failed to show, the next one is loaded. */
final class InterstitialContentCallback extends FullScreenContentCallback {
    private final FactsActivity activity;

    InterstitialContentCallback(FactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        FactsActivity.interstitialAd = null;
        activity.loadInterstitial();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        FactsActivity.interstitialAd = null;
        activity.loadInterstitial();
    }
}
