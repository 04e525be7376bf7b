package com.galvizo.discovery.h12.activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** A rewarded ad is used once: after it closed or failed to show, the next one is loaded. */
final class RewardedContentCallback extends FullScreenContentCallback {
    private final FactsActivity activity;

    RewardedContentCallback(FactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }
}
