/*
 * Forwards debounced clicks to FragmentVideoPlayer.onClick, which FullScreenClickListener also
 * calls. That handler must therefore act on the view it is given.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareClickListener extends DebouncingOnClickListener {
	final FragmentVideoPlayer fragment;
	final FragmentVideoPlayer_ViewBinding binding;

	ShareClickListener(FragmentVideoPlayer_ViewBinding binding, FragmentVideoPlayer fragment) {
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onClick(view);
	}
}
