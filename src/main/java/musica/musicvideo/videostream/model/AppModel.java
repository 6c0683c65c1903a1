/*
 * Holds an app entry on top of the shared id, name and image fields from AbstractModel. It adds a
 * description, a package string and a url, which Gson fills from the "des", "pkg" and "url" JSON
 * keys.
 */
package musica.musicvideo.videostream.model;

import com.google.gson.annotations.SerializedName;

public class AppModel extends AbstractModel {
    /**
     * description
     */
    @SerializedName("des")
    private String des = null;
    /**
     * package
     */
    @SerializedName("pkg")
    private String pkg = null;
    /**
     * url
     */
    @SerializedName("url")
    private String url = null;

    /**
     * Passes initParent straight to the AbstractModel constructor; the three added fields start
     * null until set.
     */
    public AppModel(boolean initParent) {
        super(initParent);
    }

    public AppModel(long id, String name, String image) {
        super(id, name, image);
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
