/*
 * Handles the premium choice in the stop-wait dialog: the dialog is dismissed first, then the
 * facts screen's premium flow is opened.
 */
package com.galvizo.discovery.h12.activity;

import android.app.Dialog;
import android.view.View;

/** The stop-wait dialog's premium choice. */
final class GoPremiumClickListener implements View.OnClickListener {
    private final FactsActivity activity;
    private final Dialog dialog;

    GoPremiumClickListener(FactsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.openPremium();
    }
}
