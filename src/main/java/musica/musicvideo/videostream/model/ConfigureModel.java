/*
 * Carries configuration that Gson reads from JSON: an app id, banner and interstitial ids, an ad
 * type, a bg string and a use_logo_home flag. Each field is mapped by its key. The class has
 * getters only, so values come from deserialization and nothing here changes them afterwards.
 */
package musica.musicvideo.videostream.model;

import com.google.gson.annotations.SerializedName;

public class ConfigureModel {
    @SerializedName("app_id")
    private String appId;
    /**
     * banner id
     */
    @SerializedName("banner_id")
    private String bannerId;
    /**
     * interstitial id
     */
    @SerializedName("interstitial_id")
    private String interstitialId = null;
    /**
     * ad_type
     */
    @SerializedName("ad_type")
    private String adType = null;
    @SerializedName("bg")
    private String bg = null;
    /**
     * Stays false when the key is absent from the JSON.
     */
    @SerializedName("use_logo_home")
    private boolean useLogoHome;

    public String getAdType() {
        return adType;
    }

    public String getAppId() {
        return appId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBg() {
        return bg;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public boolean isUseLogoHome() {
        return useLogoHome;
    }
}
