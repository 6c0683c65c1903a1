package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import musica.musicvideo.videostream.model.HotKeywordModel;

/**
 * Gson type of LibraryManager's file for search-keyword history (slot 10).
 */
class HistoryType extends TypeToken<ArrayList<HotKeywordModel>> {
    HistoryType(LibraryManager outer) {
        super();
    }
}
