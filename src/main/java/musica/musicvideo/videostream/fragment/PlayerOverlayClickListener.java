package musica.musicvideo.videostream.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes overlay clicks through the debouncer to the same FragmentVideoPlayer.onClick handler.
 */
class PlayerOverlayClickListener extends DebouncingOnClickListener {
	final FragmentVideoPlayer fragment;
	final FragmentVideoPlayer_ViewBinding binding;

	PlayerOverlayClickListener(FragmentVideoPlayer_ViewBinding binding, FragmentVideoPlayer fragment) {
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onClick(view);
	}
}
