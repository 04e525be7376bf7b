package com.galvizo.discovery.h12.activity;

import android.view.View;

/** The no-waiting button: offers a rewarded ad or premium to end the wait. */
final class NoWaitingClickListener implements View.OnClickListener {
    private final FactsActivity activity;

    NoWaitingClickListener(FactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showStopWaitDialog();
    }
}
