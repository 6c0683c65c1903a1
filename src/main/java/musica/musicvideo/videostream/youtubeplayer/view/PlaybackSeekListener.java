/*
 * Turns a finished drag on the landscape seek bar into a seek. Only onStopTrackingTouch acts: it
 * passes the bar's progress, as a percent, to the owner's seekToPercent. The other callbacks are
 * empty.
 */
package musica.musicvideo.videostream.youtubeplayer.view;

import com.warkiz.widget.IndicatorSeekBar;

class PlaybackSeekListener implements IndicatorSeekBar.OnSeekBarChangeListener {
    final WindowPlayerView owner;

    PlaybackSeekListener(WindowPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(IndicatorSeekBar bar, int progress, float progressFloat, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar bar) {
        try {
            // Progress is read from the owner's seekBar field, the bar that initControls attached
            // this listener to.
            this.owner.seekToPercent(this.owner.seekBar.getProgress());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar bar, int position) {
    }

    @Override
    public void onSectionChanged(IndicatorSeekBar bar, int position, String text, boolean fromUser) {
    }
}
