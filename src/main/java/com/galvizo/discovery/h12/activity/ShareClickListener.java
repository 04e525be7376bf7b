package com.galvizo.discovery.h12.activity;

import android.view.View;

import com.galvizo.discovery.h12.util.AppUtils;

/** Shares the fact shown (without its HTML) through the chooser. */
final class ShareClickListener implements View.OnClickListener {
    private final FactsActivity activity;

    ShareClickListener(FactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareContent(-1, null, AppUtils.stripHtmlTags(activity.factHtml));
    }
}
