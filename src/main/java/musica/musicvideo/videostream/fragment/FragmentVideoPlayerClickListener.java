package musica.musicvideo.videostream.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards each click to FragmentVideoPlayer.onClick with the clicked view.
 */
class FragmentVideoPlayerClickListener extends DebouncingOnClickListener {
    final FragmentVideoPlayer_ViewBinding binding;
    final FragmentVideoPlayer player;

    FragmentVideoPlayerClickListener(FragmentVideoPlayer_ViewBinding binding, FragmentVideoPlayer fragmentVideoPlayer) {
        this.binding = binding;
        player = fragmentVideoPlayer;
    }

    @Override
    public void doClick(View v) {
        player.onClick(v);
    }
}
