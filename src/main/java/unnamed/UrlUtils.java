/*
 * URL-encodes a string as UTF-8 form data; for example "a b&c" becomes "a+b%26c". Null and empty
 * strings are returned unchanged, and on an encoding error the original string is returned after
 * logging.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {

	public final static String TAG = "Tj";
	public static String encode(String str) {
		if (str == null || str.equals("")) {
			return str;
		}
		String encodeStr = str;
		try {
			encodeStr = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			DebugLog.log(TAG, "---------->encodeError=" + e.getMessage());
			e.printStackTrace();
		}
		return encodeStr;
	}
}
