/*
 * Shows a list of AppModel items where each item is either an app row (name, description, icon,
 * install button) or a native ad slot. getItemViewType marks ad items as type 1.
 * onCreateViewHolder turns type 0 into an AppHolder and any other type into a NativeAdHolder, and
 * onBindViewHolder fills whichever holder it gets. Each ad item keeps its own AdLoader and
 * inflated ad view in its model, so the ad is requested only on that item's first bind and the
 * same view moves between recycled holders.
 */
package musica.musicvideo.videostream.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.model.AppModel;
import musica.musicvideo.videostream.ypylibs.imageloader.GlideImageLoader;

import unnamed.AdSlots;
import unnamed.VideoAdapter;

public class AppAdapter extends VideoAdapter<AppModel> implements AdSlots {

    public AppAdapter(Context context, ArrayList<AppModel> items) {
        super(context, items);

    }

    /**
     * These row views stay null until ButterKnife.bind fills them through the AppHolder binding
     * class.
     */
    public class AppHolder extends RecyclerView.ViewHolder {
        public ImageView mIconApps;
        public View mLayoutRoot;
        public TextView mTvDes;
        public TextView mTvInstall;
        public TextView mTvName;

        public AppHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds only the container for the item's ad view; the ad view itself is kept in the model,
     * not in the holder.
     */
    public class NativeAdHolder extends RecyclerView.ViewHolder {
        public RelativeLayout adRoot;

        public NativeAdHolder(View itemView) {
            super(itemView);
            adRoot = itemView.findViewById(R.id.layout_ad_root);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Items flagged for ads use view type 1, and every other item falls back to the base type.
        // onCreateViewHolder builds an app row only for type 0, so any other base type gets an ad
        // holder.
        AppModel item = items.get(position);
        if (item.isShowAds()){
            return 1;
        }else{
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppModel app = items.get(position);
        if (holder instanceof AppHolder) {
            AppHolder appHolder = (AppHolder) holder;
            appHolder.mTvName.setText(app.getName());
            appHolder.mTvDes.setText(app.getDes());
            String image = app.getImage();
            // TextUtils.isEmpty treats null and "" alike, so both show the default icon. Setting
            // the icon in both branches also replaces an icon left over from a recycled row.
            if (!TextUtils.isEmpty(image)){
                GlideImageLoader.displayImage(context, appHolder.mIconApps, image, R.drawable.ic_rect_music_default);
            }else{
                appHolder.mIconApps.setImageResource(R.drawable.ic_rect_music_default);
            }

            // The listener field is read at click time, so a listener set after binding still
            // receives this row's model.
            appHolder.mTvInstall.setOnClickListener(view -> {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(app);
                }
            });

        }else if (holder instanceof NativeAdHolder) {
            NativeAdHolder nativeHolder = (NativeAdHolder) holder;
            // Emptied first so a recycled holder never keeps the ad view of the item it showed
            // before.
            nativeHolder.adRoot.removeAllViews();
            // Only an item's first bind builds and starts a loader; later binds reuse the cached
            // loader and whatever ad view it has produced.
            if (app.getAdLoader() == null) {
                AdLoader.Builder builder = new AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
                // The callback runs once the ad arrives, possibly after this holder was rebound to
                // another position, hence the position check below.
                builder.forUnifiedNativeAd(
                        unifiedNativeAd -> {
                            UnifiedNativeAdView adView;
                            try {
                                adView = (UnifiedNativeAdView) inflater.inflate(R.layout.item_native_unified, null);
                                app.setNativeExpressAdView(adView);
                                populateNativeAdView(unifiedNativeAd, adView);
                                // A holder recycled for another item meanwhile keeps that item's
                                // row; this item gets the ad view when it is bound again.
                                int shown = nativeHolder.getAdapterPosition();
                                // getAdapterPosition is negative while the holder has no position,
                                // and the identity comparison with app confirms the holder still
                                // shows this item.
                                if (shown >= 0 && items.get(shown) == app) {
                                    nativeHolder.adRoot.removeAllViews();
                                    nativeHolder.adRoot.addView(adView);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();
                builder.withNativeAdOptions(adOptions);
                // The loader is stored in the model before loadAd, so a rebind during the request
                // finds it and does not start a second load.
                AdLoader adLoader = builder.withAdListener(new AppAdListener(this)).build();
                app.setAdLoader(adLoader);
                // The ad SDK takes the request on the main thread, where onBindViewHolder runs.
                adLoader.loadAd(new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID").build());
            }
            // On an item's first bind the ad view is usually still null because the load has not
            // finished, so nothing is added until the callback or a later bind.
            try {
                View view = app.getNativeExpressAdView();
                // Detach the cached ad view from its previous parent before adding it here
                if (view != null && view.getParent() != null) {
                    // An Android view can have only one parent and addView throws otherwise. The
                    // previous holder's ad container holds just this view, so it is emptied.
                    ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeAllViews();
                }

                if(view != null){
                    nativeHolder.adRoot.addView(view);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 is the app row; every other type, including the ad type 1, inflates the ad slot
        // layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_list_app, parent, false);
            holder = new AppHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_native_ads, parent, false);
            holder = new NativeAdHolder(view);

        }
        return holder;
    }
}
