package com.google.android.gms.ads;

/*
 * Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK): a banner size in dp,
 * where -1 is the full width and -2 a height chosen for the screen.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
