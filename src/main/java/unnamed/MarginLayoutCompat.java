package unnamed;

import android.os.Build;
import android.view.ViewGroup;

/**
 * Static helpers that read and write start/end margins on API 17 and up. Older versions fall back
 * to left/right, which ignores RTL layout.
 */
public final class MarginLayoutCompat {

    /**
     * Returns the MarginEnd, using {@code getMarginEnd()} if API level is high enough, otherwise it
     * just uses the {@code rightMargin}.
     */
    public static int getMarginEnd(ViewGroup.MarginLayoutParams lp) {
        // getMarginEnd exists only from API 17 (JELLY_BEAN_MR1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return lp.getMarginEnd();
        } else {
            return lp.rightMargin;
        }
    }

    /**
     * Returns the MarginStart, using {@code getMarginStart()} if API level is high enough, otherwise it
     * just uses the {@code leftMargin}.
     */
    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return lp.getMarginStart();
        } else {
            return lp.leftMargin;
        }
    }

    /**
     * Sets the margin end on the provided LayoutParams, using {@code setMarginEnd} when available.
     * On APIs level lower than 17, sets the rightMargin instead.
     */
    public static void setMarginEnd(ViewGroup.MarginLayoutParams lp, int marginEnd) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.setMarginEnd(marginEnd);
        } else {
            // Below API 17, end is treated as right even in RTL layouts.
            lp.rightMargin = marginEnd;
        }
    }
}
