package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import musica.musicvideo.videostream.model.YTCollectionModel;

/**
 * Gson type of LibraryManager's file for the user's own playlists (slot 3).
 */
class PlaylistsType extends TypeToken<ArrayList<YTCollectionModel>> {
    PlaylistsType(LibraryManager outer) {
        super();
    }
}
