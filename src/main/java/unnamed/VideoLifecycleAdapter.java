/*
 * Receives ad video lifecycle callbacks for the host given at construction. At video end it does
 * only what the base callback does.
 */
package unnamed;

import com.google.android.gms.ads.VideoController;

class VideoLifecycleAdapter extends VideoController.VideoLifecycleCallbacks {
    final AdVideoHost host;

    VideoLifecycleAdapter(AdVideoHost host) {
        super();
        this.host = host;
    }

    @Override // com.google.android.gms.ads.VideoController$VideoLifecycleCallbacks
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
