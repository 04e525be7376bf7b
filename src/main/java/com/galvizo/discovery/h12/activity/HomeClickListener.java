/*
 * Starts the home intent handed in by the facts screen, so the target is chosen by the activity
 * and not here.
 */
package com.galvizo.discovery.h12.activity;

import android.content.Intent;
import android.view.View;

import com.galvizo.discovery.aquarius.R;

/** The facts screen's today button: opens today's horoscope. */
final class HomeClickListener implements View.OnClickListener {
    private final FactsActivity activity;
    private final Intent homeIntent;

    HomeClickListener(FactsActivity activity, Intent homeIntent) {
        this.activity = activity;
        this.homeIntent = homeIntent;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(homeIntent);
        // Must follow startActivity, because overridePendingTransition applies to the transition
        // just started.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
