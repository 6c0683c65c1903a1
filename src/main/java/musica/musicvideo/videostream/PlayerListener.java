/*
 * Forwards each player event to the main screen's onPlayerEvent, with its song id, action and type
 * unchanged; the activity decides how to react.
 */
package musica.musicvideo.videostream;

import unnamed.PlayerController;

/**
 * Hands the player's broadcasts to the main screen.
 */
class PlayerListener implements PlayerController.Listener {
    final XMusicaMainActivity activity;

    PlayerListener(XMusicaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerEvent(String songId, String action, int type) {
        activity.onPlayerEvent(songId, action, type);
    }
}
