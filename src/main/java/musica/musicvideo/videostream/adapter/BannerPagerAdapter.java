/*
 * Turns a list of playlists into banner pages for a ViewPager. Each page is inflated on demand and
 * filled with the playlist's name and artwork. It is then added to the container and returned as
 * its own key object, so isViewFromObject matches by identity and destroyItem can remove it
 * directly. A tap forwards the page's playlist to the listener. The lambda reads the listener
 * field at click time, so the listener may be set after pages already exist.
 */
package musica.musicvideo.videostream.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.XMusicaMainActivity;
import musica.musicvideo.videostream.model.PlaylistModel;
import musica.musicvideo.videostream.ypylibs.imageloader.GlideImageLoader;

import unnamed.VideoAdapter;

/**
 * Pages of the top-chart banner: a playlist's artwork with its name; a tap reports the playlist.
 */
public class BannerPagerAdapter extends PagerAdapter {
    private final XMusicaMainActivity activity;
    private final ArrayList<PlaylistModel> banners;
    private VideoAdapter.OnItemClickListener<PlaylistModel> bannerClickListener;

    public BannerPagerAdapter(XMusicaMainActivity activity, ArrayList<PlaylistModel> banners) {
        this.activity = activity;
        this.banners = banners;
    }

    public void setOnBannerClickListener(VideoAdapter.OnItemClickListener<PlaylistModel> bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem is never asked for a position.
        return banners != null ? banners.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PlaylistModel model = banners.get(position);
        // attachToRoot is false because the page is added to the container by hand just before it
        // is returned.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_banner, container, false);
        ((TextView) view.findViewById(R.id.tv_banner_name)).setText(model.getName());
        GlideImageLoader.displayImage(activity, view.findViewById(R.id.img_banner), model.getArtWork(), R.drawable.ic_rect_img_default);
        view.setOnClickListener(v -> {
            if (bannerClickListener != null) {
                bannerClickListener.onItemClick(model);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
