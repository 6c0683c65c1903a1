package unnamed;

import com.google.gson.reflect.TypeToken;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.util.ArrayList;

/**
 * Gson type of LibraryManager's file for the videos the user's playlists hold (slot 9).
 */
class DownloadsType extends TypeToken<ArrayList<YTItemObject>> {
    DownloadsType(LibraryManager outer) {
        super();
    }
}
