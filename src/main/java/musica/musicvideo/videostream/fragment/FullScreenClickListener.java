/*
 * Forwards clicks to FragmentVideoPlayer.onClick once DebouncingOnClickListener has dropped rapid
 * repeats. That handler also serves ShareClickListener, so it must tell clicks apart by the view
 * passed in.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FullScreenClickListener extends DebouncingOnClickListener {
	final FragmentVideoPlayer fragment;
	final FragmentVideoPlayer_ViewBinding binding;

	FullScreenClickListener(FragmentVideoPlayer_ViewBinding binding, FragmentVideoPlayer fragment) {
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onClick(view);
	}
}
