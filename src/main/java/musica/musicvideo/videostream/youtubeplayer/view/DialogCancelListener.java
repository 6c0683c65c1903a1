/*
 * Clears the owner view's dialogShowing flag when the open-video dialog is cancelled, so
 * showOpenVideoDialog can show it again.
 */
package musica.musicvideo.videostream.youtubeplayer.view;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final WindowPlayerView owner;

    DialogCancelListener(WindowPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.dialogShowing = false;
    }
}
