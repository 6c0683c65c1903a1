package musica.musicvideo.videostream.fragment;

import android.view.View;

import unnamed.ViewClickListener;

/**
 * Same forwarding as FragmentVideoPlayerClickListener: the clicked view goes to
 * FragmentVideoPlayer.onClick.
 */
class FragmentVideoPlayerAltClickListener extends ViewClickListener {
    final FragmentVideoPlayer_ViewBinding binding;
    final FragmentVideoPlayer player;

    FragmentVideoPlayerAltClickListener(FragmentVideoPlayer_ViewBinding some, FragmentVideoPlayer fragmentVideoPlayer) {
        binding = some;
        player = fragmentVideoPlayer;
    }

    @Override
    public void onViewClick(View v) { player.onClick(v); }
}
