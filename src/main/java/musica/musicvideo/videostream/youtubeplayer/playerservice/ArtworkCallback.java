/*
 * Loads one track's artwork into the service's thumbnail field as a background task, with a
 * notification update on each side. onPreExecute shows the notification with false. doInBackground
 * fetches and decodes the artwork URL, or falls back to a bundled default image. onPostExecute
 * shows the notification again, passing the player view's pending-play flag.
 */
package musica.musicvideo.videostream.youtubeplayer.playerservice;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.io.InputStream;

import musica.musicvideo.videostream.R;

import unnamed.AsyncCallback;
import unnamed.HttpUtils;
import unnamed.ImageUtils;

class ArtworkCallback implements AsyncCallback {
    final VideoFloatService service;

    final YTItemObject item;

    ArtworkCallback(VideoFloatService service, YTItemObject item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void doInBackground() {
        String artWorkUrl = this.item.getArtWorkUrl();
        // Only a non-empty value that begins with "http" is fetched. Anything else, including
        // null, goes straight to the default image.
        if (!TextUtils.isEmpty(artWorkUrl) && artWorkUrl.startsWith("http")) {
            try {
                InputStream stream = HttpUtils.openStream(artWorkUrl);
                if (stream != null) {
                    // The decoded image is stored straight into the service's field, with 100 and
                    // 100 passed to decodeBitmap as size arguments.
                    this.service.thumbnail = ImageUtils.decodeBitmap(stream, 100, 100);
                    stream.close();
                    // A decoded bitmap skips the default image. No bitmap, a null stream or any
                    // exception falls through to it instead.
                    if (this.service.thumbnail != null) {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // no usable artwork: fall back to the default image
        this.service.thumbnail = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.ic_rect_img_default);
    }

    @Override
    public void onPreExecute() {
        this.service.showNotification(false);
    }

    @Override
    public void onPostExecute() {
        try {
            if (this.service.playerView != null) {
                // If the player view is gone, the notification keeps the false state that
                // onPreExecute gave it.
                this.service.showNotification(this.service.playerView.isPendingPlay());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
