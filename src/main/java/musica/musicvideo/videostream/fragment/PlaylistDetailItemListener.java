/*
 * Passes a video row's menu and favorite taps from the adapter to PlaylistDetailFragment's
 * activity. The menu call depends on the fragment's screenType: type 12 passes the current
 * collection, and other types pass a flag that is true for type 8.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import musica.musicvideo.videostream.adapter.VideoAdapter;

class PlaylistDetailItemListener implements VideoAdapter.ItemActionListener {
    final PlaylistDetailFragment detailFragment;

    PlaylistDetailItemListener(PlaylistDetailFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void onMenuClick(View view, YTItemObject video) {
        if (detailFragment.screenType == 12) {// collection
            // For collections the current collection is passed along with two false flags.
            detailFragment.activity.showItemOptions(view, video, detailFragment.activity.database.getCurrentCollection(), false, false);
        } else {
            detailFragment.activity.showItemOptions(view, video, detailFragment.screenType == 8);
        }
    }

    @Override
    public void onFavoriteClick(YTItemObject video, boolean favorite) {
        // Favorite changes go straight to the activity for every screen type.
        detailFragment.activity.setFavorite(video, favorite);
    }
}
