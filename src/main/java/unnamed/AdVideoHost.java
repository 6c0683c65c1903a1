package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import musica.musicvideo.videostream.R;

/**
 * Base of the list adapters, whose rows may hold native ads.
 */
public abstract class AdVideoHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Puts a loaded ad into the item_native_unified layout and registers its views, so the SDK
     * can track impressions and clicks. Video ads report their events to VideoLifecycleAdapter.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        TextView actionView = adView.findViewById(R.id.ad_call_to_action);
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        actionView.setText(nativeAd.getCallToAction());
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(actionView);
        adView.setNativeAd(nativeAd);

        VideoController controller = nativeAd.getVideoController();
        if (controller != null && controller.hasVideoContent()) {
            controller.setVideoLifecycleCallbacks(new VideoLifecycleAdapter(this));
        }
    }
}
