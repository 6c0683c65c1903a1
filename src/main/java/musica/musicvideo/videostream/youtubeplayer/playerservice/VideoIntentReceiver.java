/*
 * Receives the notification's PendingIntent broadcasts and turns each into a start command for
 * VideoFloatService carrying the same action suffix. Stop and show-detail are always forwarded.
 * Next, previous and play-toggle are forwarded only when PlaylistManager reports the player is not
 * idle. Other actions are ignored, and any exception is only logged.
 */
package musica.musicvideo.videostream.youtubeplayer.playerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.PlaylistManager;
import unnamed.VersionUtils;

public class VideoIntentReceiver extends BroadcastReceiver implements ServiceMarker {

    /**
     * The suffix is prefixed with the package name again so it matches the comparisons in
     * VideoFloatService.onStartCommand.
     */
    private void startServiceAction(Context context, String action) {
        try {
            Intent startIntent = new Intent(context, VideoFloatService.class);
            startIntent.setAction(context.getPackageName() + action);
            if (VersionUtils.isOreoOrLater()) {
                context.startForegroundService(startIntent);
            } else {
                context.startService(startIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null intent or an empty action is ignored.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                String intentAction = intent.getAction();
                String packageName = context.getPackageName();

                // Compared against package-prefixed strings because
                // VideoFloatService.showNotification built the PendingIntents with those actions.
                if (intentAction.equals(packageName + ACTION_PLAYER_STOP)) {
                    startServiceAction(context, ACTION_PLAYER_STOP);
                } else if (intentAction.equals(packageName + ACTION_PLAYER_SHOW_DETAIL)) {
                    startServiceAction(context, ACTION_PLAYER_SHOW_DETAIL);
                } else if (intentAction.equals(packageName + ACTION_PLAYER_NEXT)) {
                    if (!PlaylistManager.getInstance().isPlayerIdle()) {
                        startServiceAction(context, ACTION_PLAYER_NEXT);
                    }
                } else if (intentAction.equals(packageName + ACTION_PLAYER_PREVIOUS)) {
                    if (!PlaylistManager.getInstance().isPlayerIdle()) {
                        startServiceAction(context, ACTION_PLAYER_PREVIOUS);
                    }
                } else if (intentAction.equals(packageName + ACTION_PLAYER_TOGGLE_PLAY)) {
                    // Toggle is dropped while the player is idle, like next and previous.
                    if (!PlaylistManager.getInstance().isPlayerIdle()) {
                        startServiceAction(context, ACTION_PLAYER_TOGGLE_PLAY);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
