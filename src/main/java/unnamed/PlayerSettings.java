package unnamed;

import android.content.Context;

/**
 * The player's shuffle and repeat settings, kept with the other settings in PrefsHelper's file.
 * Repeat replays the current track when it ends.
 */
public class PlayerSettings {

    public static boolean isShuffleOn(Context context) {
        return Boolean.parseBoolean(PrefsHelper.getString(context, "shuffle", "false"));
    }

    public static void setShuffleOn(Context context, boolean shuffle) {
        PrefsHelper.putString(context, "shuffle", String.valueOf(shuffle));
    }

    public static boolean isRepeatOn(Context context) {
        return Boolean.parseBoolean(PrefsHelper.getString(context, "repeat", "false"));
    }

    public static void setRepeatOn(Context context, boolean repeat) {
        PrefsHelper.putString(context, "repeat", String.valueOf(repeat));
    }
}
