package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Listens, while it lives, for the player's broadcasts ("<package>.action.ACTION_BROADCAST_PLAYER")
 * and hands each one to its listener: the song id (extra KEY_SONG_ID), the full event action
 * (extra "action", e.g. "<package>.action.STOP") and the int extra "type" (-1 when absent).
 * release() stops listening.
 */
public class PlayerController {
    private Context context;
    private BroadcastReceiver receiver;

    public interface Listener {
        void onPlayerEvent(String songId, String action, int type);
    }

    public PlayerController(Context context, Listener listener) {
        this.context = context;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("action");
                // An envelope without an event action carries nothing to react to.
                if (action != null && listener != null) {
                    listener.onPlayerEvent(intent.getStringExtra("KEY_SONG_ID"), action, intent.getIntExtra("type", -1));
                }
            }
        };
        IntentFilter filter = new IntentFilter(context.getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        // From API 33 a receiver registered in code must say whether other apps may reach it; these
        // broadcasts come from this app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void release() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
            context = null;
        }
    }
}
