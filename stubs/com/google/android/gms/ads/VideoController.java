package com.google.android.gms.ads;

/*
 * Stand-in for com.google.android.gms.ads.VideoController (Google Mobile Ads SDK): only the video
 * events callback type, never called since no ad is ever loaded.
 */
public final class VideoController {
    private VideoController() {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
