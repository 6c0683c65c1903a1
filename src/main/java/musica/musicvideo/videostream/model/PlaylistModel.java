/*
 * Describes a playlist that Gson reads from JSON, possibly nested, with child playlists under
 * "items", and turns it into a document for storage. getDocId builds a key from the playlist type,
 * the optional parent id and the formatted own id. getPropertiesToImport flattens the same fields
 * into a map. The type and parent id are transient, so Gson never reads or writes them, and they
 * must be set before either method is used.
 */
package musica.musicvideo.videostream.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.DocumentImporter;

public class PlaylistModel extends AbstractModel {
    @SerializedName("playlistId")
    private String playlistId = null;

    private transient int playlistType;
    @SerializedName("number_video")
    private int numberVideo;
    private transient long parentId;

    @SerializedName("items")
    private ArrayList<PlaylistModel> listChilds = null;

    public PlaylistModel(long id, String name, String image) {
        super(id, name, image);
    }

    @Override
    public String getDocId(Context context) {
        // An id of zero or below falls back to the parent class's document id.
        if (id > 0) {
            String paddedId = DocumentImporter.formatNumber(id, 4);
            // For example, type 1, parent 12 and id 7 give "pl-1-12" followed by formatNumber(7,
            // 4); without a parent, that segment is left out.
            if (parentId > 0) {
                return "pl-" + playlistType + "-" + parentId + paddedId;
            } else {
                return "pl-" + playlistType + paddedId;
            }
        } else {
            return super.getDocId(context);
        }
    }

    public ArrayList<PlaylistModel> getListChilds() {
        return listChilds;
    }

    public void setListChilds(ArrayList<PlaylistModel> listChilds) {
        this.listChilds = listChilds;
    }

    public int getNumberVideo() {
        return numberVideo;
    }

    public void setNumberVideo(int numberVideo) {
        this.numberVideo = numberVideo;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public int getPlaylistType() {
        return playlistType;
    }

    public void setPlaylistType(int playlistType) {
        this.playlistType = playlistType;
    }

    /**
     * Null and empty child lists both count as a leaf.
     */
    public boolean isParent() {
        return listChilds != null && listChilds.size() > 0;
    }

    @Override
    public Map<String, Object> getPropertiesToImport() {
        Map<String, Object> values = new HashMap<>();
        values.put("id", getId());
        values.put("t", -2);
        values.put("name", name);
        if (!TextUtils.isEmpty(playlistId)) {
            values.put("plID", playlistId);
        }
        // Count and type are stored as strings, while the id keeps its own type.
        values.put("num", String.valueOf(numberVideo));
        values.put("pl_t", String.valueOf(playlistType));
        // Optional keys such as pa, plID and img are left out entirely rather than stored empty.
        if (parentId > 0) {
            values.put("pa", String.valueOf(parentId));
        }
        if (!TextUtils.isEmpty(image)) {
            values.put("img", image);
        }
        return values;
    }

}
