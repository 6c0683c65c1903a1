/*
 * Routes each click to FragmentVideoPlayer.onClick with the view that was clicked; the debouncing
 * base class skips repeat clicks arriving before the previous one is handled.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VolumeClickListener extends DebouncingOnClickListener {
    final FragmentVideoPlayer_ViewBinding binding;
    final FragmentVideoPlayer player;

    VolumeClickListener(FragmentVideoPlayer_ViewBinding binding, FragmentVideoPlayer fragmentVideoPlayer) {
        this.binding = binding;
        this.player = fragmentVideoPlayer;
    }

    @Override
    public void doClick(View view) {
        this.player.onClick(view);
    }
}
