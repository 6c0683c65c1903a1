package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner's container, which showBanner leaves hidden, once an ad has loaded.
 */
class BannerAdListener extends AdListener {
    final AdProvider owner;
    final ViewGroup adViewLayout;

    BannerAdListener(AdProvider owner, ViewGroup adViewLayout) {
        super();
        this.owner = owner;
        this.adViewLayout = adViewLayout;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (!owner.destroyed) {
            adViewLayout.setVisibility(View.VISIBLE);
        }
    }
}
