package com.galvizo.discovery.h12.activity;

import android.os.Bundle;
import android.view.View;

import com.galvizo.discovery.aquarius.BuildConfig;
import com.galvizo.discovery.h12.util.AppUtils;

/**
 * "Download the app" button of SignCompatibilityResultActivity: opens the store page of the given sign's
 * app, named as this app is (BuildConfig.APPLICATION_ID with the sign's name, e.g. ...discovery.pisces).
 */
public class DownloadClickListener implements View.OnClickListener {
    private final SignCompatibilityResultActivity activity;
    private final int sign;

    public DownloadClickListener(SignCompatibilityResultActivity activity, int sign) {
        this.activity = activity;
        this.sign = sign;
    }

    @Override
    public void onClick(View view) {
        // The logo resources are named after the signs: logo_aries .. logo_pisces.
        String signName = activity.getResources().getResourceEntryName(AppUtils.getZodiacLogoRes(sign)).substring("logo_".length());
        String appId = BuildConfig.APPLICATION_ID.substring(0, BuildConfig.APPLICATION_ID.lastIndexOf('.') + 1) + signName;

        Bundle params = new Bundle();
        params.putString("app_screen", "compatibility_result");
        params.putString("app_action", "download_" + signName);
        AppUtils.logAnalyticsEvent("btn_click", params);

        AppUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=" + appId);
    }
}
