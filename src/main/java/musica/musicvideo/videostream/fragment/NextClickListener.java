/*
 * Hands each click that the ButterKnife debouncer lets through to the player fragment, passing the
 * view so one shared handler can tell the bound buttons apart.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as PrevClickListener: the clicked view goes to
 * FragmentVideoPlayer.onClick.
 */
class NextClickListener extends DebouncingOnClickListener {
    final FragmentVideoPlayer_ViewBinding binding;
    final FragmentVideoPlayer player;

    NextClickListener(FragmentVideoPlayer_ViewBinding binding, FragmentVideoPlayer fragmentVideoPlayer) {
        this.binding = binding;
        player = fragmentVideoPlayer;
    }

    /**
     * Called by the debouncer's own onClick, not directly by the view.
     */
    @Override
    public void doClick(View v) { player.onClick(v); }
}
