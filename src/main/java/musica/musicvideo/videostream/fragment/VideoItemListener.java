/*
 * Forwards a search video row's menu and favorite taps to the activity that hosts the fragment.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import musica.musicvideo.videostream.adapter.VideoAdapter;

class VideoItemListener implements VideoAdapter.ItemActionListener {
    final SearchVideoFragment fragment;

    VideoItemListener(SearchVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuClick(View view, YTItemObject item) {
        // Types 34, 36 and 35 pass true as showItemOptions's last argument; every other type passes
        // false.
        boolean isChannelOrPlaylist = (fragment.screenType == 34
                || fragment.screenType == 36
                || fragment.screenType == 35);
        // The third argument is always false for these rows.
        fragment.activity.showItemOptions(view, item, false, isChannelOrPlaylist);
    }

    @Override
    public void onFavoriteClick(YTItemObject item, boolean isFavorite) {
        // The new favorite state goes straight to the activity; the fragment itself keeps no
        // record of it.
        fragment.activity.setFavorite(item, isFavorite);
    }
}
