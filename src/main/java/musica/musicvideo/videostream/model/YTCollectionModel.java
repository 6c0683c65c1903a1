/*
 * Keeps a collection of YouTube items as two lists: ids, which Gson saves under "datas", and full
 * item objects, which are transient and so are not restored by Gson. Index-based adds and removes
 * and the forced add change both lists at the same position. A non-forced add appends only the
 * item object. Artwork comes from the first item object.
 */
package musica.musicvideo.videostream.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.util.ArrayList;
import java.util.Iterator;

public class YTCollectionModel extends AbstractModel {

    @SerializedName("datas")
    private ArrayList<String> listYTIds = new ArrayList<>();
    private transient ArrayList<YTItemObject> listYTModels = new ArrayList<>();

    public YTCollectionModel(String name) {
        // The id is the creation time in milliseconds, and image starts null because getArtWork
        // derives it.
        super(System.currentTimeMillis(), name, null);
    }

    /**
     * After Gson loading either list can be null, so each add first replaces a null list with an
     * empty one.
     */
    public void checkPlaylistData() {
        if (listYTModels == null) {
            listYTModels = new ArrayList<>();
        }
        if (listYTIds == null) {
            listYTIds = new ArrayList<>();
        }
    }

    /**
     * Overwrites image on every call from the first item; an empty item list sets it to null.
     */
    @Override
    public String getArtWork() {
        YTItemObject ytItemObject = null;
        if (listYTModels != null && listYTModels.size() > 0) {
            ytItemObject = listYTModels.get(0);
        }
        if (ytItemObject != null) {
            image = ytItemObject.getArtWorkUrl();
        } else {
            image = null;
        }
        return image;
    }

    public ArrayList<String> getListYTIds() {
        return listYTIds;
    }

    public ArrayList<YTItemObject> getListYTModels() {
        return listYTModels;
    }

    public int getNumberVideos() {
        return listYTIds != null ? listYTIds.size() : 0;
    }

    public YTItemObject addYTModel(YTItemObject ytModel, boolean forceAdded) {
        /*Add To Playlist*/
        checkPlaylistData();
        YTItemObject cloneItem = null;
        if (listYTModels != null && listYTModels != null && ytModel != null) {
            // A forced add skips ids already in the item list and puts a copy at the front of both
            // lists; a plain add appends a copy to the item list only.
            if ((forceAdded && !isYTAlreadyExisted(ytModel.getId())) || !forceAdded) {
                cloneItem = ytModel.cloneObject();
                if (!forceAdded) {
                    listYTModels.add(cloneItem);
                } else {
                    listYTModels.add(0, cloneItem);
                    if (listYTIds != null) {
                        listYTIds.add(0, ytModel.getId());
                    }
                }
            }
        }
        // Returns the stored copy, or null for a null input or a skipped duplicate.
        return cloneItem;
    }

    /**
     * Removes the first equal item and, separately, the first matching id, so the two removals can
     * be at different positions.
     */
    public YTItemObject removeYTModel(YTItemObject ytModel) {
        YTItemObject resultModel = null;
        if (listYTModels != null && listYTModels.size() > 0) {
            if (ytModel != null) {
                Iterator<YTItemObject> iterator = listYTModels.iterator();
                while (iterator.hasNext()) {
                    YTItemObject item = iterator.next();
                    if (item.equals(ytModel)) {
                        iterator.remove();
                        resultModel = item;
                        break;
                    }
                }
                if (listYTIds != null && listYTIds.size() > 0) {
                    Iterator<String> ids = listYTIds.iterator();
                    while (ids.hasNext()) {
                        String id = ids.next();
                        if (ytModel.getId().equals(id)) {
                            ids.remove();
                            break;
                        }
                    }
                }
            }
        }
        return resultModel;
    }

    public boolean addYTModel(int index, YTItemObject ytModel) {
        boolean isAdded = false;
        /*Add To Playlist*/
        checkPlaylistData();
        if (listYTModels != null && ytModel != null) {
            listYTModels.add(index, ytModel.cloneObject());
            isAdded = true;
            if (listYTIds != null) {
                listYTIds.add(index, ytModel.getId());
            }
        }
        return isAdded;
    }

    /**
     * Removes at the same index from both lists; an index out of range makes ArrayList throw.
     */
    public YTItemObject removeYTModel(int index) {
        YTItemObject ytModel = null;
        if (listYTModels != null && listYTModels.size() > 0) {
            ytModel = listYTModels.remove(index);
            if (listYTIds != null && listYTIds.size() > 0) {
                listYTIds.remove(index);
            }
        }
        return ytModel;
    }

    /**
     * Searches the item objects, not listYTIds, so an id with no loaded item reports false; any
     * exception is printed and also yields false.
     */
    public boolean isYTAlreadyExisted(String ytId) {
        try {
            if (!TextUtils.isEmpty(ytId) && listYTModels != null && listYTModels.size() > 0) {
                for (YTItemObject ytItemObject : listYTModels) {
                    if (ytItemObject.getId().equals(ytId)) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
