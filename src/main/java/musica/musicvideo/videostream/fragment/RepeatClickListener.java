/*
 * Delivers debounced clicks to the player fragment, whose onClick decides what the click does from
 * the view passed in.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes repeat-button clicks through the debouncer to the same FragmentVideoPlayer.onClick handler.
 */
class RepeatClickListener extends DebouncingOnClickListener {
	final FragmentVideoPlayer fragment;
	final FragmentVideoPlayer_ViewBinding binding;

	RepeatClickListener(FragmentVideoPlayer_ViewBinding binding, FragmentVideoPlayer fragment) {
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		// Runs on the UI thread, where the view dispatched the click.
		fragment.onClick(view);
	}
}
