package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/*
 * Stand-in for com.google.android.gms.ads.formats.NativeAdOptions (Google Mobile Ads SDK): the
 * options of a native ad request.
 */
public final class NativeAdOptions {
    private final VideoOptions videoOptions;

    private NativeAdOptions(Builder builder) {
        this.videoOptions = builder.videoOptions;
    }

    public static final class Builder {
        private VideoOptions videoOptions;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
