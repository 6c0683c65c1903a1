package com.google.android.gms.ads;

/*
 * Stand-in for com.google.android.gms.ads.VideoOptions (Google Mobile Ads SDK): how video ads
 * start. No ad is ever loaded, so the options are not kept.
 */
public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
