package com.google.android.gms.ads;

/*
 * Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK): the ad events, all
 * empty unless overridden. With the stand-ins only onAdFailedToLoad is ever called.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
