package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/*
 * Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK). There is no ad service
 * behind the stand-ins, so every request is answered on the main thread with ERROR_CODE_NO_FILL and
 * no ad is ever shown.
 */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Set<String> testDevices;

    private AdRequest(Builder builder) {
        this.testDevices = new HashSet<>(builder.testDevices);
    }

    /** Posts the answer to a load to the main thread, as the SDK calls its listeners there. */
    static void answer(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    public static final class Builder {
        private final Set<String> testDevices = new HashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
