/*
 * Stores the outcome of an interstitial load in FactsActivity's static interstitialAd field, which
 * all facts screen instances share, and logs a loaded or failed analytics event.
 */
package com.galvizo.discovery.h12.activity;

import android.os.Bundle;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Keeps the loaded interstitial for the facts screen, none when the load failed. */
final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    private final FactsActivity activity;

    InterstitialLoadCallback(FactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        FactsActivity.interstitialAd = ad;
        activity.analytics.logEvent("ads_interstitial_loaded", new Bundle());
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clears any ad an earlier load stored, so a failed load leaves nothing to show.
        FactsActivity.interstitialAd = null;
        Bundle bundle = new Bundle();
        // Code 3 and message "m" give "ERROR_CODE 3", a line break, then "m".
        bundle.putString("value", "ERROR_CODE " + loadAdError.getCode() + "\n" + loadAdError.getMessage());
        activity.analytics.logEvent("ads_interstitial_fail", bundle);
    }
}
