// Stand-in for AdMob's NativeAdView: a FrameLayout holding the native ad layout; it draws nothing itself, and
// no asset view is ever given to it, as no ad loads.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View starRatingView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() { return headlineView; }
    public View getBodyView() { return bodyView; }
    public View getCallToActionView() { return callToActionView; }
    public View getStarRatingView() { return starRatingView; }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
