package com.galvizo.discovery.h12.ui.adapter.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galvizo.discovery.h12.R
import com.google.android.gms.ads.nativead.NativeAdView

/** Holder of cardview_native_ads. */
class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nativeAdView: NativeAdView = view.findViewById(R.id.nativeAdView)
}
