package com.galvizo.discovery.h12.ui.inter

import com.google.android.gms.ads.nativead.NativeAd

/** What a screen with a native ad slot does when the ad loads, or fails and a banner takes its place. */
interface FragmentCallback {
    fun showBackupBanner()
    fun onNativeAdLoaded(ad: NativeAd)
}
