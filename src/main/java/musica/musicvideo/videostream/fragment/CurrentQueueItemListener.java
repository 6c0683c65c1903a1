/*
 * Passes a video row's menu and favorite taps from the adapter to FragmentCurrentQueue. The menu
 * tap opens that fragment's options for the video, and the favorite tap goes straight to the
 * activity.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import musica.musicvideo.videostream.adapter.VideoAdapter;

class CurrentQueueItemListener implements VideoAdapter.ItemActionListener {
    final FragmentCurrentQueue queueFragment;

    CurrentQueueItemListener(FragmentCurrentQueue queue) {
        queueFragment = queue;
    }

    @Override
    public void onMenuClick(View view, YTItemObject video) {
        // The tapped view is not used; only the video is passed on.
        queueFragment.showOptionsMenu(video);
    }

    @Override
    public void onFavoriteClick(YTItemObject video, boolean favorite) {
        queueFragment.activity.setFavorite(video, favorite);
    }
}
