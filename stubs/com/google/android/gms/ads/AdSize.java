package com.google.android.gms.ads;

/*
 * Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK): a banner size. Only
 * SMART_BANNER (the full width, at a height chosen for the screen) is kept.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
