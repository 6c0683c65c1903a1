/*
 * Base for importers that supply a map of properties to import and carry a document id, plus a
 * static helper that left-pads numbers with zeros.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public abstract class DocumentImporter {

    private String docId;

    /**
     * Prepends one zero per missing character until the text reaches sizeNumber; for example 42
     * with size 5 gives 00042, while 123456 with size 3 stays 123456.
     */
    public static String formatNumber(long number, int sizeNumber) {
        String s = String.valueOf(number);
        try {
            if(s.length() < sizeNumber){
                int padding = sizeNumber - s.length();
                for (int i = 0; i < padding; i++) {
                    s = "0" + s;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public abstract Map<String, Object> getPropertiesToImport();

	/**
	 * The context argument is not read; returns whatever setDocId stored, or null before any call.
	 */
	public String getDocId(Context context) {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}
}
