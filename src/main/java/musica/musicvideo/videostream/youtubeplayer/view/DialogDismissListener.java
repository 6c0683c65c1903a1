/*
 * Clears the owner view's dialogShowing flag whenever the open-video dialog is dismissed, so a
 * later intercepted URL can open a new one.
 */
package musica.musicvideo.videostream.youtubeplayer.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final WindowPlayerView owner;

    DialogDismissListener(WindowPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.dialogShowing = false;
    }
}
