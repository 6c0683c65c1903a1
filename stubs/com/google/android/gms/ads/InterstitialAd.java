package com.google.android.gms.ads;

import android.content.Context;

/*
 * Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK): each load is
 * answered with AdRequest.ERROR_CODE_NO_FILL, so it is never loaded and show() shows nothing.
 */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        AdRequest.answer(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Only a loaded ad can be shown, and none ever is. */
    public void show() {
    }
}
