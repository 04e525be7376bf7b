/*
 * Reacts to the result of loading the facts screen's banner. On success it makes the container
 * visible and logs a load event. On failure it logs the error as one string and leaves the
 * container's visibility unchanged.
 */
package com.galvizo.discovery.h12.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/** The facts screen's banner: its container shows once an ad loaded. */
final class BannerAdListener extends AdListener {
    private final FactsActivity activity;
    private final FrameLayout container;

    BannerAdListener(FactsActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
        activity.analytics.logEvent("ads_banner_loaded", new Bundle());
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Bundle bundle = new Bundle();
        // Joins domain, code and message with " // ", e.g. domain "d", code 3 and message "m" give
        // "d // 3 // m".
        bundle.putString("value", loadAdError.getDomain() + " // " + loadAdError.getCode() + " // " + loadAdError.getMessage());
        activity.analytics.logEvent("ads_banner_fail", bundle);
    }
}
