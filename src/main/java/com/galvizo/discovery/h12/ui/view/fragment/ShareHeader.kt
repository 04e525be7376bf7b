package com.galvizo.discovery.h12.ui.view.fragment

import android.content.Context
import com.galvizo.discovery.h12.R

/** First line of a shared horoscope: the sign and the period ([periodTypeKey] as AppUtils.getPeriodTypeKey gives it). */
fun Context.getShareHeader(periodTypeKey: String): String {
    val period = when (periodTypeKey) {
        "type_yesterday" -> R.string.tab_text_1
        "type_tomorrow" -> R.string.tab_text_3
        "type_weekly" -> R.string.tab_text_4
        "type_monthly" -> R.string.tab_text_5
        else -> R.string.tab_text_2
    }
    return getString(R.string.share_header, getString(R.string.sign_name), getString(period))
}
