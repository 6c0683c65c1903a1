package unnamed;

import java.util.Locale;

public class DurationFormatter {

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour on: 253000 gives "4:13", 3723000 gives
     * "1:02:03". A negative value counts as 0.
     */
    public static String format(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
