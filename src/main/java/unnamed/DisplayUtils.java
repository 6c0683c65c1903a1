/*
 * Converts dp to pixels by display density: 16dp at density 3.0 gives 48.0 px, unrounded.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    public static float convertDpToPixel(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
