package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * One ad network's banners and interstitials. Listeners post to handler, which destroy() clears.
 */
public abstract class AdProvider {
    protected final Context context;
    protected final String bannerId;
    protected final String interstitialId;
    protected final String testDeviceId;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The longest wait for an interstitial before the caller goes on without it.
     */
    protected long delayMillis = 3000;
    protected boolean destroyed;

    public AdProvider(Context context, String network, String bannerId, String interstitialId, String testDeviceId) {
        this.context = context;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.testDeviceId = testDeviceId;
    }

    public abstract void showBanner(ViewGroup adViewLayout, boolean isOnline);

    public abstract void loadInterstitial();

    /**
     * Shows an interstitial if one loads in time; callback runs once either way.
     */
    public abstract void showInterstitial(boolean actionBarItemClickEnable, AdCallback callback);

    public abstract void showLoopInterstitial(AdCallback listener);

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
