/*
 * Handles the watch-ad choice in the stop-wait dialog: the dialog is dismissed before the facts
 * screen shows its rewarded ad.
 */
package com.galvizo.discovery.h12.activity;

import android.app.Dialog;
import android.view.View;

/** The stop-wait dialog's watch-ad choice. */
final class WatchAdClickListener implements View.OnClickListener {
    private final FactsActivity activity;
    private final Dialog dialog;

    WatchAdClickListener(FactsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showRewardedAd();
    }
}
