package com.galvizo.discovery.h12.activity;

import android.view.View;

import com.galvizo.discovery.h12.util.AppUtils;

/** Shares the fact shown (without its HTML) to the first installed Twitter client. */
final class TwitterShareClickListener implements View.OnClickListener {
    private final FactsActivity activity;

    TwitterShareClickListener(FactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareContent(2, AppUtils.getTwitterPackageName(), AppUtils.stripHtmlTags(activity.factHtml));
    }
}
