/*
 * Shows AdMob banners and interstitials using the context, ids, handler, delay and destroyed flag
 * kept by the AdProvider base. A banner is built into an empty container and loaded. The container
 * is then handed to BannerAdListener. The one-shot interstitial in showInterstitial is loaded per
 * call, and a timer on the base handler always ends with the callback. The loop interstitial is
 * created once by loadInterstitial and shown by showLoopInterstitial. LoopAdListener reloads it
 * after each close, and destroy detaches it and destroys the banners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdMobProvider extends AdProvider {

    public AdMobProvider(Context context, String bannerId, String interstitialId, String testDeviceId) {
        super(context, "admob", bannerId, interstitialId, testDeviceId);
    }

    /**
     * An empty or null app id skips SDK initialization entirely.
     */
    public void initializeSdk(String appId) {
        if (TextUtils.isEmpty(appId)) return;

            MobileAds.initialize(this.context, appId);
    }


    private AdView banner;
    private AdView loopBanner;

    @Override
    public void showBanner(ViewGroup adViewLayout, boolean isOnline) {
        // The container must exist and be empty, so a call made while a banner is already attached
        // does nothing in either branch.
        boolean showBanner = isOnline && NetworkUtils.isOnline(context) && adViewLayout != null && adViewLayout.getChildCount() == 0;
        if(showBanner) {
            // The previous AdView is destroyed before the field is overwritten, so only one banner
            // per provider holds SDK resources.
            if (banner != null) {
                banner.destroy();
            }

            banner = new AdView(context);

            banner.setAdUnitId(bannerId);
            banner.setAdSize(AdSize.SMART_BANNER);

            adViewLayout.addView(banner);


            // A null test device id is passed as an empty string to the builder.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(testDeviceId != null ? testDeviceId : "")
                    .build();



            banner.setAdListener(new BannerAdListener(this, adViewLayout));

            banner.loadAd(adRequest);

            // The container is hidden as soon as loading starts, and BannerAdListener receives the
            // container.
            adViewLayout.setVisibility(View.GONE);

        } else {
            // Only an empty container is hidden; one that already holds a banner keeps its current
            // visibility.
            if(adViewLayout != null && adViewLayout.getChildCount() == 0) {
                adViewLayout.setVisibility(View.GONE);
            }
        }
    }

    InterstitialAd interstitial;
    InterstitialAd loopInterstitial;


    @Override
    public void loadInterstitial() {
        try {

            // Returns when offline or when a loop interstitial already exists, so at most one is
            // created until destroy sets the field back to null.
            if (!NetworkUtils.isOnline(context) || loopInterstitial != null)
                return;

            loopInterstitial = new InterstitialAd(context.getApplicationContext());

            loopInterstitial.setAdUnitId(this.interstitialId);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(testDeviceId)
                    .build();

            loopInterstitial.loadAd(adRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInterstitial(boolean actionBarItemClickEnable, AdCallback callback) {
        // When offline or when the click flag is false, no ad is requested and the callback
        // completes at once.
        if (!NetworkUtils.isOnline(context) || !actionBarItemClickEnable) {
            if (callback != null) callback.onComplete();

            return;
        }


        // Each call replaces the previous one-shot interstitial held in the field.
        interstitial = new InterstitialAd(context.getApplicationContext());

        interstitial.setAdUnitId(interstitialId);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(testDeviceId != null ? testDeviceId : "")
                .build();


        interstitial.setAdListener(new InterstitialAdListener(this, callback));

        interstitial.loadAd(adRequest);


        // After delayMillis the listener is detached and the ad dropped, then the callback runs
        // whether or not the ad loaded.
        handler.postDelayed(() -> {
            if (interstitial != null) {
                interstitial.setAdListener(null);
                interstitial = null;
            }

            if (callback != null) callback.onComplete();
        }, delayMillis);

    }


    @Override
    public void showLoopInterstitial(AdCallback listener) {

        // The ad is shown only when already loaded. In that case LoopAdListener delivers the
        // callback on close, otherwise it completes immediately.
        if (loopInterstitial != null && loopInterstitial.isLoaded()) {
            DebugLog.log("DCM", "=========>showLoopInterstitialAd");

            loopInterstitial.setAdListener(new LoopAdListener(this, listener));
            loopInterstitial.show();

        }else {
            if (listener != null) listener.onComplete();

        }
    }

    @Override
    public void destroy() {
        super.destroy();

        try {
            // Detaching the listener keeps a pending close event from reloading the ad after
            // destroy.
            if (loopInterstitial != null) {
                loopInterstitial.setAdListener(null);
            }
            loopInterstitial = null;
        }catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (banner != null) banner.destroy();
            if (loopBanner != null) loopBanner.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
