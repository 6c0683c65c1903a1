/*
 * Adapts video items for RecyclerView lists on top of the shared base adapter, which supplies
 * header type -1 and default type 0. Type 0 items flagged isShowAds become type 1 and get an ad
 * holder. Other items get a VideoHolder, whose player-variant text colours are set once at
 * creation. Binding wires three taps: the row goes to the base item listener, while the menu icon
 * and the favourite toggle go to the ItemActionListener. Ad rows load their ad lazily and keep
 * both the loader and the finished view on the item itself.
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

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.ypylibs.imageloader.GlideImageLoader;
import musica.musicvideo.videostream.ypylibs.view.MaterialIconView;

/**
 * Video rows with artwork, title, channel and duration, a favorite toggle and a menu icon. Items
 * made with YTItemObject(true) are ad rows. The player's lists pass isPlayer, which draws the text
 * light for its dark background.
 */
public class VideoAdapter extends unnamed.VideoAdapter<YTItemObject> {
    private final boolean isPlayer;
    private ItemActionListener actionListener;

    /**
     * Callbacks for the two row controls; onFavoriteClick receives the state already written to
     * the item.
     */
    public interface ItemActionListener {
        void onMenuClick(View view, YTItemObject item);

        void onFavoriteClick(YTItemObject item, boolean isFavorite);
    }

    public VideoAdapter(Context context, ArrayList<YTItemObject> items, View headerView) {
        // Lists outside the player keep the layout's default text colours.
        this(context, items, headerView, false);
    }

    public VideoAdapter(Context context, ArrayList<YTItemObject> items, View headerView, boolean isPlayer) {
        super(context, items, headerView);
        this.isPlayer = isPlayer;
    }

    public void setOptionsListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        View mLayoutRoot;
        ImageView mImgVideo;
        TextView mTvName;
        TextView mTvAuthor;
        TextView mTvDuration;
        MaterialIconView mBtnFavorite;
        MaterialIconView mIconMenu;

        public VideoHolder(View itemView) {
            super(itemView);
            mLayoutRoot = itemView.findViewById(R.id.layout_root);
            mImgVideo = itemView.findViewById(R.id.img_video);
            mTvName = itemView.findViewById(R.id.tv_video_name);
            mTvAuthor = itemView.findViewById(R.id.tv_author);
            mTvDuration = itemView.findViewById(R.id.tv_duration);
            mBtnFavorite = itemView.findViewById(R.id.btn_favorite);
            mIconMenu = itemView.findViewById(R.id.icon_menu);
        }
    }

    public class AdHolder extends RecyclerView.ViewHolder {
        RelativeLayout adRoot;

        public AdHolder(View itemView) {
            super(itemView);
            adRoot = itemView.findViewById(R.id.layout_ad_root);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // The type == 0 test comes first, so the header position never reaches getItem. An ad item
        // gives 1, and any other item keeps 0.
        return type == 0 && getItem(position).isShowAds() ? 1 : type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) return new HeaderHolder(headerView);
        if (viewType == 1) return new AdHolder(inflater.inflate(R.layout.item_native_ads, parent, false));
        VideoHolder holder = new VideoHolder(inflater.inflate(R.layout.item_list_video, parent, false));
        // Colours set here stay with the holder across recycling, and isPlayer is fixed at
        // construction, so binding need not repeat them.
        if (isPlayer) {
            holder.mTvName.setTextColor(context.getResources().getColor(R.color.white));
            holder.mTvAuthor.setTextColor(context.getResources().getColor(R.color.white_color_secondary_text));
            holder.mTvDuration.setTextColor(context.getResources().getColor(R.color.white_color_secondary_text));
            holder.mIconMenu.setTextColor(context.getResources().getColor(R.color.white_color_secondary_text));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YTItemObject item = items.get(position);
        if (holder instanceof AdHolder) {
            bindAd((AdHolder) holder, item);
            return;
        }
        VideoHolder videoHolder = (VideoHolder) holder;
        videoHolder.mTvName.setText(item.getName());
        videoHolder.mTvAuthor.setText(item.getAuthor());
        String duration = item.getStrDuration();
        videoHolder.mTvDuration.setText(duration);
        // GONE rather than INVISIBLE, so a row with no duration leaves no blank gap.
        videoHolder.mTvDuration.setVisibility(TextUtils.isEmpty(duration) ? View.GONE : View.VISIBLE);
        GlideImageLoader.displayImage(context, videoHolder.mImgVideo, item.getArtWorkUrl(), R.drawable.ic_rect_music_default);
        // Reset on every bind, because a recycled holder keeps the previous item's icon and
        // colour.
        showFavorite(videoHolder, item.isFavorites());

        videoHolder.mLayoutRoot.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
        videoHolder.mIconMenu.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onMenuClick(v, item);
            }
        });
        // The new state shows at once; the listener saves it.
        videoHolder.mBtnFavorite.setOnClickListener(v -> {
            // Flips the flag on the item itself, so a later rebind shows the same state. Example:
            // tapping an item that is not a favourite sets true, shows the filled icon in the
            // accent colour and passes true to onFavoriteClick.
            boolean favorite = !item.isFavorites();
            item.setFavorites(favorite);
            showFavorite(videoHolder, favorite);
            if (actionListener != null) {
                actionListener.onFavoriteClick(item, favorite);
            }
        });
    }

    private void showFavorite(VideoHolder holder, boolean favorite) {
        // Filled icon for a favourite. Otherwise the outline icon, tinted with the light secondary
        // colour in the player and the hint colour elsewhere.
        holder.mBtnFavorite.setText(favorite ? R.string.icon_favorite : R.string.icon_favorite_border);
        holder.mBtnFavorite.setTextColor(context.getResources().getColor(favorite ? R.color.colorAccent
                : isPlayer ? R.color.white_color_secondary_text : R.color.dialog_color_hint_text));
    }

    /**
     * One loader per ad item, kept on the item, so rebinding does not request again. The ad view
     * shows once an ad arrives.
     */
    void bindAd(AdHolder holder, YTItemObject item) {
        // Clears anything an earlier item left in the recycled container before this item's ad is
        // added.
        holder.adRoot.removeAllViews();
        if (item.getAdLoader() == null) {
            AdLoader adLoader = new AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_AD_UNIT_ID")
                    .forUnifiedNativeAd(unifiedNativeAd -> {
                        // Inflated without a parent, so it can be placed into whichever holder
                        // binds the item later.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.item_native_unified, null);
                        populateNativeAdView(unifiedNativeAd, adView);
                        item.setNativeExpressAdView(adView);
                        // The whole list is refreshed because the callback does not know the
                        // item's position; the item's next bind then finds the stored view.
                        notifyDataSetChanged();
                    }).build();
            item.setAdLoader(adLoader);
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        View adView = item.getNativeExpressAdView();
        if (adView != null) {
            // A view can have only one parent, and after recycling the ad view may still sit in an
            // old holder's container. It is detached first because addView throws for a child that
            // already has a parent.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            holder.adRoot.addView(adView);
        }
    }
}
