package com.google.android.gms.ads;

import android.content.Context;

/*
 * Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, an ad service that is
 * not rebuilt): there is no ad service behind this stand-in, so there is nothing to start.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
