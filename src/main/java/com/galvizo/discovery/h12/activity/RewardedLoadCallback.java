package com.galvizo.discovery.h12.activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** Keeps the loaded rewarded ad for the facts screen, none when the load failed. */
final class RewardedLoadCallback extends RewardedAdLoadCallback {
    private final FactsActivity activity;

    RewardedLoadCallback(FactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        activity.rewardedAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.rewardedAd = null;
    }
}
