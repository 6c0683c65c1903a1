package musica.musicvideo.videostream.fragment;

import android.view.View;

import unnamed.ViewClickListener;

/**
 * Forwards each click to FragmentVideoPlayer.onClick with the clicked view.
 */
class FragmentVideoPlayerClickListener extends ViewClickListener {
    final FragmentVideoPlayer_ViewBinding binding;
    final FragmentVideoPlayer player;

    FragmentVideoPlayerClickListener(FragmentVideoPlayer_ViewBinding some, FragmentVideoPlayer fragmentVideoPlayer) {
        binding = some;
        player = fragmentVideoPlayer;
    }

    @Override
    public void onViewClick(View v) {
        player.onClick(v);
    }
}
