/*
 * Forwards WindowPlayerView callbacks to VideoFloatService. Full-screen changes swap the player
 * window between fullParams and playerParams and hide or show the system bars. Readiness loads the
 * artwork, closing returns to the floating popup with its control bar, and a touch expands the
 * player.
 */
package musica.musicvideo.videostream.youtubeplayer.playerservice;

import musica.musicvideo.videostream.youtubeplayer.view.WindowPlayerView;

class PlayerViewListener implements WindowPlayerView.WindowPlayerListener {

    final VideoFloatService service;

    PlayerViewListener(VideoFloatService service) {
        this.service = service;
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        try {
            if (fullScreen) {
                service.hideSystemUi();
            } else {
                service.showSystemUi();
            }
            // Failures here, such as a player view not attached to the window manager, are only
            // logged.
            service.windowManager.updateViewLayout(service.playerView, fullScreen ? service.fullParams : service.playerParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayerReady() {
        service.loadThumbnail();
    }

    @Override
    public void onPlayerClosed() {
        try {
            service.showSystemUi();
            // The minimized state is set before the window takes the small floatParams size; the
            // control bar is then placed back under it.
            service.playerView.setMinimizePlayer(true);
            service.windowManager.updateViewLayout(service.playerView, service.floatParams);
            service.setControlViewShown(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTouched() {
        service.expandPlayer();
    }
}
