package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/*
 * Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAdView (Google Mobile Ads SDK): the
 * layout that holds a native ad's views, usable from XML. No ad is ever loaded into it.
 */
public class UnifiedNativeAdView extends FrameLayout {

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(android.view.View view) {
    }

    public void setBodyView(android.view.View view) {
    }

    public void setCallToActionView(android.view.View view) {
    }

    /** Registers the ad shown in this view; none is ever loaded. */
    public void setNativeAd(UnifiedNativeAd ad) {
    }

    /** Releases the ad shown in this view; none is ever held. */
    public void destroy() {
    }
}
