package com.galvizo.discovery.h12.activity;

import android.widget.Button;

import com.galvizo.discovery.aquarius.R;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/** The reward ends the current wait: the random button works again (the countdown sees the cleared wait). */
final class RewardEarnedListener implements OnUserEarnedRewardListener {
    private final FactsActivity activity;

    RewardEarnedListener(FactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        activity.prefs.load(activity);
        activity.prefs.setWaitEndTime(0L);
        Button randomButton = activity.findViewById(R.id.buttonRandom);
        randomButton.setText(R.string.facts_random_button);
        randomButton.setEnabled(true);
    }
}
