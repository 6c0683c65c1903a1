/*
 * Represents a hot keyword whose identity is its name alone, compared without regard to case.
 */
package musica.musicvideo.videostream.model;

import android.text.TextUtils;

import java.util.Locale;

public class HotKeywordModel extends AbstractModel {

    public HotKeywordModel(long id, String name, String image) {
        super(id, name, image);
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj != null && obj instanceof HotKeywordModel) {
            HotKeywordModel model = (HotKeywordModel) obj;
            // An empty or null name on either side makes equals return false.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(model.getName())) {
                isEqual = name.equalsIgnoreCase(model.getName());
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Lowercases with the root locale so that names like "Pop" and "POP" hash alike, matching
        // equalsIgnoreCase.
        return name != null ? name.toLowerCase(Locale.ROOT).hashCode() : 0;
    }
}
