package unnamed;

import com.google.android.gms.ads.AdListener;

/**
 * Follows the interstitial of AdMobProvider.showInterstitial. A loaded ad is shown at once and the
 * caller goes on when it is closed; a failed load goes on at once. Either way the pending timeout
 * is cancelled, so the callback runs only once.
 */
class InterstitialAdListener extends AdListener {
    final AdMobProvider owner;
    final AdCallback callback;

    InterstitialAdListener(AdMobProvider owner, AdCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (owner.destroyed || owner.interstitial == null) return;
        owner.handler.removeCallbacksAndMessages(null);
        owner.interstitial.show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        finish();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        finish();
    }

    private void finish() {
        // After destroy() the timeout is gone too, so the caller is not called back.
        if (owner.destroyed) return;
        owner.handler.removeCallbacksAndMessages(null);
        if (owner.interstitial != null) {
            owner.interstitial.setAdListener(null);
            owner.interstitial = null;
        }
        if (callback != null) callback.onComplete();
    }
}
