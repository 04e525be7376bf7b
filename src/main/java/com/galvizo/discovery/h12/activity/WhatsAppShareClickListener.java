/*
 * Shares the current fact's text, with its HTML tags stripped, through AppUtils.shareContent,
 * passing 3 as the target and no package name.
 */
package com.galvizo.discovery.h12.activity;

import android.view.View;

import com.galvizo.discovery.h12.util.AppUtils;

/** Shares the fact shown (without its HTML) to WhatsApp. */
final class WhatsAppShareClickListener implements View.OnClickListener {
    private final FactsActivity activity;

    WhatsAppShareClickListener(FactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareContent(3, null, AppUtils.stripHtmlTags(activity.factHtml));
    }
}
