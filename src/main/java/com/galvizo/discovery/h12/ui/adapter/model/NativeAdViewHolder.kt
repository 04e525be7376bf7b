package com.galvizo.discovery.h12.ui.adapter.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galvizo.discovery.h12.R
import com.google.android.gms.ads.nativead.NativeAdView

/** Holder of cardview_native_ads: tells the ad view which child shows which asset (AppUtils.populateNativeAdView fills them). */
class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nativeAdView: NativeAdView = view.findViewById<NativeAdView>(R.id.nativeAdView).apply {
        headlineView = view.findViewById(R.id.ad_headline)
        bodyView = view.findViewById(R.id.ad_body)
        callToActionView = view.findViewById(R.id.ad_call_to_action)
        starRatingView = view.findViewById(R.id.ad_stars)
    }
}
