/*
 * Static wrappers over android.util.Log; debug and log both write at debug level, info at info
 * level.
 */
package unnamed;

import android.util.Log;

/**
 * The app's logger.
 */
public class DebugLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
