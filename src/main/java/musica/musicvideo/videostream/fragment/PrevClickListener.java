/*
 * Ties a clicked view to the player fragment: the superclass filters rapid repeat taps, then
 * doClick passes the view on unchanged.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards each click to FragmentVideoPlayer.onClick with the clicked view.
 */
class PrevClickListener extends DebouncingOnClickListener {
    final FragmentVideoPlayer_ViewBinding binding;
    final FragmentVideoPlayer player;

    /**
     * The fragment must be non-null, since every click that gets through dereferences it.
     */
    PrevClickListener(FragmentVideoPlayer_ViewBinding binding, FragmentVideoPlayer fragmentVideoPlayer) {
        this.binding = binding;
        player = fragmentVideoPlayer;
    }

    @Override
    public void doClick(View v) {
        player.onClick(v);
    }
}
