/*
 * Once the embedded player reports it is initialised, loads the helper's current track through the
 * owner's loadTrack without selecting it. A released view, where youtubeView is null, is skipped,
 * and exceptions are only logged.
 */
package musica.musicvideo.videostream.youtubeplayer.view;

import com.weldetra.youtubeapi.view.YPYYoutubeView;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

class YoutubeInitListener implements YPYYoutubeView.OnInitYoutubeListener {

    final WindowPlayerView owner;

    YoutubeInitListener(WindowPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onInit() {
        try {
            if (this.owner.youtubeView != null) {
                YTItemObject track = this.owner.helper.getCurrentTrack();
                this.owner.loadTrack(track, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
