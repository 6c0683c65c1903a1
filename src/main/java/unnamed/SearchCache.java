/*
 * Caches search results, playlists and video items, as documents in a Couchbase Lite database
 * through DocumentCache, and keeps a freshness timestamp per key. The mapper indexes documents by
 * their type field "t": video items (-1) under [type, playlist key] and playlists (-2) under
 * [type, playlist type, optional parent], emitting the document id. The query methods build the
 * same key lists, and buildModel turns each stored map back into a YTItemObject or PlaylistModel.
 * An exception in the timestamp or save methods sets enabled to false, after which reads return
 * null and timestamp calls return 0 or false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.couchbase.lite.Document;
import com.couchbase.lite.Mapper;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import musica.musicvideo.videostream.model.PlaylistModel;

public class SearchCache extends DocumentCache implements AdSlots {
    @Override
    public Mapper buildMapper() {
        return (document, emitter) -> {
            if (document.get("t") != null) {
                // "t" is parsed from its string form, so a non-numeric value throws here, and any
                // type other than -1 or -2 emits nothing.
                int type = Integer.parseInt(document.get("t").toString());
                if (type == -1) {
                    String id = document.get("id").toString();
                    String playlistKey = (String) document.get("plID");
                    // Items without a playlist key are not indexed, so getPlaylistItems never
                    // finds them.
                    if (!TextUtils.isEmpty(playlistKey)) {
                        List<String> keys = new ArrayList<>();
                        keys.add(String.valueOf(type));
                        keys.add(playlistKey);
                        emitter.emit(keys, id);
                    }
                } else if (type == -2) {
                    String id = document.get("id").toString();
                    String playlistType = (String) document.get("pl_t");
                    String parent = (String) document.get("pa");
                    List<String> keys = new ArrayList<>();
                    keys.add(String.valueOf(type));
                    keys.add(playlistType);
                    // A parent of "0" or an empty parent is treated as none, giving a two-element
                    // key. That key is what getPlaylists builds when parentId <= 0.
                    if (!TextUtils.isEmpty(parent) && !parent.equalsIgnoreCase("0")) {
                        keys.add(parent);
                    }
                    emitter.emit(keys, id);
                }
            }
        };
    }

    public SearchCache(Context context) {
        super(context, 60 * 60 * 12L);
    }

    /**
     * Freshness is judged by isFresh on the stored timestamp. An empty id, or a read that yields
     * 0, goes through the same check or returns false.
     */
    public boolean isCacheValid(String parentId ){
        if(!TextUtils.isEmpty(parentId)){
            long last= getTimestamp(parentId) ;
            return  isFresh(last);
        }
        return false ;
    }

    /**
     * Reads the "timestamp" property of the document "timestamp-" + tId. It returns 0 when the id
     * is empty, the cache is disabled or an error occurs, and an error also disables the cache.
     */
    public long getTimestamp(String tId){

        if(!TextUtils.isEmpty(tId)){
            try {
                if(manager!=null&&database!=null&& enabled){
                    Document document = database.getDocument("timestamp-"+tId);
                    return getLong(document.getProperties(),"timestamp");
                }
            } catch (Exception e) {
                e.printStackTrace();
                enabled = false ;
            }
        }
        return 0 ;
    }
    /**
     * Merges into the existing properties so other fields survive. The time is stored as a string
     * of the current milliseconds, which getTimestamp reads back with getLong.
     */
    public boolean updateTimestamp(String tId){
        if(!TextUtils.isEmpty(tId)){
            try {
                if(manager!=null&&database!=null&& enabled){
                    Document document = database.getDocument("timestamp-"+tId);
                    Map<String,Object> properties = new HashMap<>();
                    if(document.getProperties()!=null){
                        properties.putAll(document.getProperties());
                    }
                    properties.put("key",tId);
                    properties.put("timestamp",String.valueOf(System.currentTimeMillis()));
                    document.putProperties(properties);
                    return true ;
                }
            } catch (Exception e) {
                e.printStackTrace();
                enabled = false ;
            }
        }
        return false ;
    }
    @Override
    public String getVersion() {
        return "3.0";
    }

    @Override
    public String getName() {
        return "search";
    }

    /**
     * Reads the playlists for the key and saves each again. Because getPlaylists returns null when
     * disabled, nothing is written then.
     */
    public void savePlaylists(int type, long parentId) {
        try {
            if(manager!=null&&database!=null){
                ArrayList<PlaylistModel> list = getPlaylists(type,parentId) ;
                if(list!=null&&list.size()>0){
                    for (PlaylistModel item:list){
                        save(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            enabled = false ;
        }

    }

    public void saveItemsForPlaylist(long playlistKey) {
        try {
            if(manager!=null&&database!=null){
                ArrayList<YTItemObject> list = getPlaylistItems(playlistKey,true,0,0) ;
                if(list!=null&&list.size()>0){
                    for (YTItemObject item:list){
                        // Each item is stamped with the requested key before saving, so the saved
                        // document carries the key it was looked up under.
                        item.setPlaylistKey(playlistKey);
                        save(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            enabled = false ;
        }

    }

    /**
     * Example: type 3 with parentId 7 builds the keys ["-2","3","7"], and parentId 0 builds
     * ["-2","3"]. The same list is passed as both the start and end key. Errors here are only
     * printed and do not disable the cache.
     */
    public ArrayList<PlaylistModel> getPlaylists(int type,long parentId){
        if(enabled){
            try {
                if(manager!=null&&database!=null){
                    List<String> keys ;
                    if(parentId>0){
                        keys = Arrays.asList(new String[]{String.valueOf(-2),String.valueOf(type),String.valueOf(parentId)});
                    } else {
                        keys = Arrays.asList(new String[]{String.valueOf(-2),String.valueOf(type)});
                    }

                    return (ArrayList<PlaylistModel>) query(-2,false,keys,keys,0,0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null ;
    }

    public ArrayList<YTItemObject> getPlaylistItems(long playlistKey, boolean asc, int limit, int skip){
        if(enabled){
            try {
                if(manager!=null&&database!=null){
                    if(playlistKey!=0)
                        {
                            // Argument order differs: query receives skip before limit, the
                            // reverse of this method's parameters.
                            List<String> keys = Arrays.asList(new String[]{String.valueOf(-1),String.valueOf(playlistKey)});
                            return (ArrayList<YTItemObject>) query(-1,asc,keys,keys,skip,limit);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null ;
    }

    /**
     * "plID" means a numeric playlist key for items (getLong) but a string playlist id for
     * playlists (getString). Types other than -1 and -2 yield null.
     */
    @Override
    public DocumentImporter buildModel(int type, Map<String, Object> data) {
        String name = getString(data,"name");
        String img = getString(data, "img");
        if(type==-1){
            String videoId = getString(data,"id") ;
            String author = getString(data, "author");
            YTItemObject item = new YTItemObject(videoId, name,img, author);
            item.setNextToken(getString(data,"next_token"));
            item.setTopIndex(getInt(data,"top_index"));
            item.setPlaylistKey(getLong(data,"plID"));
            item.setChannelId(getString(data,"cnID"));
            return  item ;
        } else if(type==-2){
            long id = getLong(data, "id");
            PlaylistModel item =new PlaylistModel(id,name,img);
            item.setPlaylistType(getInt(data,"pl_t"));
            item.setParentId(getLong(data,"pa"));
            item.setNumberVideo(getInt(data,"num"));
            item.setPlaylistId(getString(data,"plID"));
            return  item ;
        }
        return null ;
    }
}
