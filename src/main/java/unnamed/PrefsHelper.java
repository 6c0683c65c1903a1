/*
 * Reads and writes app settings as strings in the private shared preferences file app_prefs, with
 * typed getters and setters that convert booleans, ints and longs to and from text. Every value
 * goes through getString or putString, so all keys share one file and one string format. All
 * members are static, although the class implements ManagedComponent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper implements ManagedComponent {
    /**
     * Returns defaultValue when context is null, when getSharedPreferences returns null, or when
     * any exception is thrown; otherwise returns the stored string, or defaultValue if the key is
     * absent.
     */
    public static String getString(Context context, String key, String defaultValue) {
        if(context != null){
            try {
                SharedPreferences prefs = context.getSharedPreferences("app_prefs",
                        Context.MODE_PRIVATE);
                if(prefs != null){
                    return prefs.getString(key, defaultValue);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Does nothing when context is null; exceptions are printed and swallowed, so callers get no
     * sign of a failed write.
     */
    public static void putString(Context context, String key, String value) {
        if(context != null){
            try {
                SharedPreferences prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
                if(prefs != null){
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(key, value);
                    // commit writes synchronously before returning; its boolean result is ignored.
                    editor.commit();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Boolean.parseBoolean yields true only for the text true in any letter case, so a missing or
     * other value reads as false.
     */
    public static boolean isAgreeTerm(Context context) {
        return Boolean.parseBoolean(getString(context, "agree_term", "false"));
    }
    public static void setAgreeTerm( Context context, boolean agreeTerm) {
        putString(context, "agree_term",String.valueOf(agreeTerm));
    }
    public static void setRateApp(Context context, boolean rated) {
        putString(context, "rate_app",String.valueOf(rated));
    }

    public static boolean isRateApp(Context context) {
        return Boolean.parseBoolean(getString(context, "rate_app","false"));
    }

    /**
     * Integer parsing runs outside getString's try block, so a stored value that is not a decimal
     * int throws NumberFormatException to the caller; the int and long getters below work the same
     * way.
     */
    public static int getPopupSize(Context context) {
        return Integer.parseInt(getString(context, "popup_size","0"));
    }

    public static int getEnd(Context context) {
        return Integer.parseInt(getString(context, "end", "-12314950"));
    }
    public static int getStart(Context context) {
        return Integer.parseInt(getString(context, "start", "-5230475"));
    }

    public static int getMid(Context context) {
        return Integer.parseInt(getString(context, "mid", "0"));
    }
    public static int getOpenAppCount(Context context) {
        return Integer.parseInt(getString(context, "cout_open_app","0"));
    }

    public static void setEnd(Context context, int end) {
        putString(context, "end",String.valueOf(end));
    }
    public static void setStart(Context context, int start) {
        putString(context, "start", String.valueOf(start));
    }

    public static void setMid(Context context, int mid) {
        putString(context, "mid",String.valueOf(mid));
    }

    public static void setOpenAppCount(Context context, int count) {
        putString(context, "cout_open_app",String.valueOf(count));
    }

    public static void setPivotTime1(Context context, long pivotTime1) {
        putString(context, "pivot_time1",String.valueOf(pivotTime1));
    }

    public static void setPopupSize(Context context, int popupSize) {
        putString(context, "popup_size",String.valueOf(popupSize));
    }
    public static long getPivotTime1(Context context) {
        return Long.parseLong(getString(context, "pivot_time1","0"));
    }


    /**
     * Falls back to the fixed string YOUR_API_KEY when the key is unset or the read fails.
     */
    public static String getApiKeys(Context context) {
        return getString(context, "api_keys","YOUR_API_KEY");
    }

    public static void setApiKeys(Context context, String apis) {
        putString(context, "api_keys",apis);
    }
}
