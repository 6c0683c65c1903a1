package unnamed;

import com.google.gson.reflect.TypeToken;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.util.ArrayList;

/**
 * Gson type of LibraryManager's file for recently watched videos (slot 8).
 */
class RecentType extends TypeToken<ArrayList<YTItemObject>> {
    RecentType(LibraryManager outer) {
        super();
    }
}
