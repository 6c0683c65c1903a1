package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/*
 * Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK). There is no ad service
 * behind the stand-ins, so every request is answered on the main thread with ERROR_CODE_NO_FILL and
 * no ad is ever shown; a test device changes nothing.
 */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Posts the answer to a load to the main thread, as the SDK calls its listeners there. */
    static void answer(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
