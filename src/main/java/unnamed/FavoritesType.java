package unnamed;

import com.google.gson.reflect.TypeToken;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.util.ArrayList;

/**
 * Gson type of LibraryManager's file for favourite videos (slot 7).
 */
class FavoritesType extends TypeToken<ArrayList<YTItemObject>> {
    FavoritesType(LibraryManager outer) {
        super();
    }
}
