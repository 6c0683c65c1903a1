/*
 * Listener set on the loop interstitial by AdMobProvider.showLoopInterstitial; when the ad closes
 * it reloads that same ad and then completes the caller's callback.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class LoopAdListener extends AdListener {
    final AdMobProvider owner;
    final AdCallback listener;
    LoopAdListener(AdMobProvider owner, AdCallback callback) {
        super();

        this.owner= owner;
        this.listener= callback;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

        try {
            // After destroy, or once the provider has dropped its loop interstitial, nothing is
            // reloaded and the callback is not called.
            if (this.owner.destroyed) return;

            if (this.owner.loopInterstitial == null) return;

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(this.owner.testDeviceId)
                    .build();

            // Reloading the same instance lets the next showLoopInterstitial find it loaded.
            this.owner.loopInterstitial.loadAd(adRequest);

            if (this.listener != null) this.listener.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
