package com.galvizo.discovery.h12.activity;

import android.view.View;

/** The random button: the next fact, then the next (longer) wait. */
final class RandomFactClickListener implements View.OnClickListener {
    private final FactsActivity activity;

    RandomFactClickListener(FactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefs.load(activity);
        activity.prefs.setFactIndex(activity.prefs.factIndex + 1);
        activity.updateFact(false);
        activity.restartWait();
    }
}
