/*
 * Maps state changes from the embedded player onto broadcasts, the play icon, the progress loop
 * and service notification updates, and sends intercepted URLs to the open-video dialog. States 1
 * and 2 both broadcast PLAY and refresh the notification. State 0 broadcasts completion, then
 * replays the track or moves on.
 */
package musica.musicvideo.videostream.youtubeplayer.view;

import com.weldetra.youtubeapi.view.YPYYoutubeView;

import unnamed.PlayerSettings;

class YoutubeStateListener implements YPYYoutubeView.OnYoutubeStateListener {
    final WindowPlayerView owner;

    YoutubeStateListener(WindowPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(int state) {
        try {
            if (state == 1) {
                this.owner.sendPlayerBroadcast(".action.PLAY");
                this.owner.updatePlayIcon(state);
                // A pendingPlay flag set by pausePlayback pauses the player again at once.
                // Otherwise any running progress loop is cleared before a new one starts, so this
                // path adds no second loop.
                if (this.owner.pendingPlay) {
                    this.owner.youtubeView.pause();
                } else {
                    this.owner.progressHandler.removeCallbacksAndMessages(null);
                    this.owner.scheduleProgressUpdate();
                }

                this.owner.sendServiceAction(".action.ACTION_UPDATE_NOTIFICATION");
            } else if (state == 2) {
                this.owner.progressHandler.removeCallbacksAndMessages(null);
                this.owner.sendPlayerBroadcast(".action.PLAY");
                this.owner.updatePlayIcon(state);
                this.owner.sendServiceAction(".action.ACTION_UPDATE_NOTIFICATION");
            } else if (state == 0) {
                // Stops progress updates before the track switch.
                this.owner.progressHandler.removeCallbacksAndMessages(null);
                this.owner.sendPlayerBroadcast(".action.ACTION_COMPLETE");
                this.owner.updatePlayIcon(state);
                // replay the current track or move on to the next one
                if (PlayerSettings.isRepeatOn(this.owner.context)) {
                    this.owner.loadTrack(this.owner.helper.getCurrentTrack(), false);
                } else {
                    this.owner.playNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUrlIntercepted(String url) {
        this.owner.showOpenVideoDialog(url);
    }
}
