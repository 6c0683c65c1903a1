/*
 * Seeks the video player only when the user lets go of the seek bar thumb. Section, progress and
 * touch-start events are ignored, so one drag causes one seek.
 */
package musica.musicvideo.videostream.fragment;

import com.warkiz.widget.IndicatorSeekBar;

class SeekBarChangeListener implements IndicatorSeekBar.OnSeekBarChangeListener {
	final FragmentVideoPlayer fragment;

	SeekBarChangeListener(FragmentVideoPlayer fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {}

	@Override
	public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {}

	@Override
	public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {}

	@Override
	public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
		// Progress is read from the fragment's mSeekBar, not from the seekBar argument.
		fragment.seekToPercent(fragment.mSeekBar.getProgress());
	}
}
