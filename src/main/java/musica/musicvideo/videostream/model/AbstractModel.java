package musica.musicvideo.videostream.model;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import unnamed.DocumentImporter;

/**
 * Base of the app's own models: id, name and image, read from the "id", "name" and "img" keys.
 * An instance made with the flag constructor is a placeholder row for a native ad; the ad state is
 * transient, so Gson neither writes nor expects it.
 */
public class AbstractModel extends DocumentImporter {
    @SerializedName("id")
    protected long id;
    @SerializedName("name")
    protected String name;
    @SerializedName("img")
    protected String image;

    protected transient boolean isShowAds;
    private transient int typeNative;
    private transient AdLoader adLoader;
    private transient UnifiedNativeAdView nativeExpressAdView;

    public AbstractModel(long id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public AbstractModel(boolean isShowAds) {
        this.isShowAds = isShowAds;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getArtWork() {
        return image;
    }

    public boolean isShowAds() {
        return isShowAds;
    }

    public void setTypeNative(int typeNative) {
        this.typeNative = typeNative;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public View getNativeExpressAdView() {
        return nativeExpressAdView;
    }

    public void setNativeExpressAdView(UnifiedNativeAdView nativeExpressAdView) {
        this.nativeExpressAdView = nativeExpressAdView;
    }

    /**
     * As in YTItemObject: destroys the ad view of an ad row and returns true only then.
     */
    public boolean onDestroyAds() {
        try {
            if (isShowAds && nativeExpressAdView != null) {
                nativeExpressAdView.destroy();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Map<String, Object> getPropertiesToImport() {
        Map<String, Object> values = new HashMap<>();
        values.put("id", id);
        values.put("name", name);
        if (!TextUtils.isEmpty(image)) {
            values.put("img", image);
        }
        return values;
    }
}
