/*
 * Model of a YouTube video, playlist or channel entry. Gson fills it either from flat fields
 * (video_id, name, img, author) or from nested API objects (snippet, id, contentDetails,
 * statistics). Most getters prefer the nested data and fall back to the flat fields, and getId and
 * getChannelId write the derived value back into their fields. Transient fields hold UI and ad
 * state that Gson skips. getDocId and getPropertiesToImport turn an item into a document id and a
 * property map for the DocumentImporter base.
 */
package com.weldetra.youtubeapi.youtube.model;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.format.ISOPeriodFormat;

import unnamed.DocumentImporter;
import unnamed.DurationFormatter;

public class YTItemObject extends DocumentImporter {
    public YTItemObject() {
    }

    /**
     * Used for ad rows; only isShowAds is set.
     */
    public YTItemObject(boolean isAds) {
        isShowAds = isAds;
    }

    public YTItemObject(String id, boolean isFavorites, String duration) {
        this.id = id;
        this.isFavorites = isFavorites;
        strDuration = duration;
    }

    @SerializedName("video_id")
    private String id;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("name")
    private String name;
    @SerializedName("img")
    private String img;
    @SerializedName("author")
    private String author;
    @SerializedName("statistics")
    private YTStatisticObject statisticObject;
    @SerializedName("id")
    private YTIdObject idObject;

    /**
     * Gson neither reads nor writes transient fields, so they hold runtime state only.
     */
    private transient String lyrics;
    private transient UnifiedNativeAdView nativeExpressAdView;

    public View getNativeExpressAdView() {
        return nativeExpressAdView;
    }

    public void setNativeExpressAdView(UnifiedNativeAdView nativeExpressAdView) {
        this.nativeExpressAdView = nativeExpressAdView;
    }

    /**
     * Built once and then cached. If no duration string is set and contentDetails has an ISO 8601
     * duration, the milliseconds come from contentDetails, or are parsed when that value is zero;
     * they are stored back and then formatted. PT4M13S gives 253 seconds, which is 253000 ms.
     */
    public String getStrDuration() {
        if (TextUtils.isEmpty(strDuration) && contentDetailObject != null) {
            String durationStr = contentDetailObject.getDurationStr();
            if (!TextUtils.isEmpty(durationStr)) {
                long durationTime = contentDetailObject.getDuration();
                if (durationTime == 0) {
                    // A period that contains years or months cannot be converted to standard
                    // seconds, and the conversion throws.
                    durationTime = ISOPeriodFormat.standard().parsePeriod(durationStr).toStandardSeconds().getSeconds() * 1000;
                }
                contentDetailObject.setDuration(durationTime);
                strDuration = DurationFormatter.format(durationTime);
            }
        }
        return strDuration;
    }

    private transient String strDuration;

    public void setContentDetailObject(YTContentDetailObject contentDetailObject) {
        this.contentDetailObject = contentDetailObject;
    }

    @SerializedName("contentDetails")
    private YTContentDetailObject contentDetailObject;

    /**
     * When a snippet exists, its channel id overwrites the stored one, even if it is null.
     */
    public String getChannelId() {
        if (snippetObject != null) channelId = snippetObject.getChannelId();
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public YTIdObject getIdObject() {
        return idObject;
    }

    public void setIdObject(YTIdObject idObject) {
        this.idObject = idObject;
    }

    public YTStatisticObject getStatisticObject() {
        return statisticObject;
    }

    public void setStatisticObject(YTStatisticObject statisticObject) {
        this.statisticObject = statisticObject;
    }

    private transient boolean isFavorites;
    @SerializedName("snippet")
    private YTSnippetObject snippetObject;

    private transient int topIndex;
    private transient long playlistKey;
    private transient AdLoader adLoader;

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    private transient String nextToken;

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
    }

    public long getPlaylistKey() {
        return playlistKey;
    }

    public void setPlaylistKey(long playlistKey) {
        this.playlistKey = playlistKey;
    }

    /**
     * Returns 0 without contentDetails. The value may have been filled in earlier by
     * getStrDuration.
     */
    public long getDuration() {
        if (contentDetailObject != null) return contentDetailObject.getDuration();
        return 0;
    }

    @Override
    public String getDocId(Context context) {
        String docId;
        // An item placed in a playlist (both topIndex and playlistKey positive) gets an id built
        // from the playlist key and topIndex passed through formatNumber with width argument 4.
        // Other items use the base class id.
        if (topIndex > 0 && playlistKey > 0) {
            String index = formatNumber(topIndex, 4);
            docId = "videoofpl-" + playlistKey + "_" + index;
        } else {
            docId = super.getDocId(context);
        }
        return docId;
    }

    public String getAuthor() {
        if (snippetObject != null) {
            return snippetObject.getChannelTitle();
        }
        return author;
    }

    @Override
    public Map<String, Object> getPropertiesToImport() {
        Map<String, Object> properties = new HashMap<>();
        // Optional keys (img, cnID, next_token, plID) are added only when non-empty or positive,
        // so a missing key means no value. The id entry reads the raw field rather than getId(),
        // so it holds whatever getId last derived or setId set.
        properties.put("t", -1);
        properties.put("id", id);
        properties.put("name", getName());
        properties.put("author", getAuthor());
        if (!TextUtils.isEmpty(getArtWorkUrl())) {
            properties.put("img", getArtWorkUrl());
        }
        if (!TextUtils.isEmpty(getChannelId())) {
            properties.put("cnID", getChannelId());
        }
        if (!TextUtils.isEmpty(nextToken)) {
            properties.put("next_token", nextToken);
        }
        if (playlistKey > 0) {
            properties.put("plID", String.valueOf(playlistKey));
        }
        return properties;
    }

    public YTItemObject(String id, String name, String img, String author) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.author = author;
    }

    public YTSnippetObject getSnippetObject() {
        return snippetObject;
    }

    public void setSnippetObject(YTSnippetObject snippetObject) {
        this.snippetObject = snippetObject;
    }

    /**
     * Two items are equal only when both ids, derived through getId, are non-empty and match
     * ignoring case. An item with an empty id is never equal to anything, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            if (obj != null && obj instanceof YTItemObject) {
                YTItemObject itemObject = (YTItemObject) obj;
                String otherId = itemObject.getId();
                String ownId = getId();
                return !TextUtils.isEmpty(otherId) && !TextUtils.isEmpty(ownId) && otherId.equalsIgnoreCase(ownId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public GradientDrawable getGradientDrawable() {
        return gradientDrawable;
    }

    public void setGradientDrawable(GradientDrawable gradientDrawable) {
        this.gradientDrawable = gradientDrawable;
    }

    private transient GradientDrawable gradientDrawable;

    /**
     * Prefers the standard thumbnail, then the high one, then the flat img. getHighArtWorkUrl
     * below tries high first, then standard, and returns null without a snippet thumbnail.
     */
    public String getArtWorkUrl() {
        String artworkUrl = img;
        if (snippetObject != null && snippetObject.getThumbnailObject() != null) {
            YTThumbnailObject thumbnailObject = snippetObject.getThumbnailObject();
            if (thumbnailObject.getImgStandardObject() != null) {
                artworkUrl = thumbnailObject.getImgStandardObject().getUrl();
            } else if (thumbnailObject.getImgHighObject() != null) {
                artworkUrl = thumbnailObject.getImgHighObject().getUrl();
            }
        }
        return artworkUrl;
    }

    public String getHighArtWorkUrl() {
        String artworkUrl = null;
        if (snippetObject != null && snippetObject.getThumbnailObject() != null) {
            YTThumbnailObject thumbnailObject = snippetObject.getThumbnailObject();
            if (thumbnailObject.getImgHighObject() != null) {
                artworkUrl = thumbnailObject.getImgHighObject().getUrl();
            } else if (thumbnailObject.getImgStandardObject() != null) {
                artworkUrl = thumbnailObject.getImgStandardObject().getUrl();
            }
        }
        return artworkUrl;
    }

    public String getDescription() {
        String desc = null;
        if (snippetObject != null) desc = snippetObject.getDescription();
        return desc;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private transient boolean isSelected;

    /**
     * A snippet resource id forces type 1. Otherwise the id object's type is used, or -1 when
     * there is neither.
     */
    public int getType() {
        if (snippetObject != null && snippetObject.getYtResourceIdObject() != null) return 1;
        if (idObject != null) return idObject.getType();
        return -1;
    }

    /**
     * The snippet's resource video id wins and is written into id. Only if id is still empty does
     * the id object supply it by type: 2 gives the playlist id, 3 the channel id, and anything
     * else the video id. Each call may overwrite a value set by setId.
     */
    public String getId() {
        if (snippetObject != null && snippetObject.getYtResourceIdObject() != null) {
            id = snippetObject.getYtResourceIdObject().getVideoId();
        }
        if (idObject != null && TextUtils.isEmpty(id)) {
            int type = idObject.getType();
            if (type == 2) {
                id = idObject.getPlaylistId();
            } else if (type == 3) {
                id = idObject.getChannelId();
            } else {
                id = idObject.getVideoId();
            }
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * With a snippet, its title is used even if null; the flat name is used only when there is no
     * snippet.
     */
    public String getName() {
        String titleStr = null;
        if (snippetObject != null) titleStr = snippetObject.getTitle();
        else titleStr = name;
        return titleStr;
    }

    public void setFavorites(boolean isFavorites) {
        this.isFavorites = isFavorites;
    }

    public boolean isFavorites() {
        return isFavorites;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    private transient int typeNative;

    public int getTypeNative() {
        return typeNative;
    }

    public void setTypeNative(int typeNative) {
        this.typeNative = typeNative;
    }

    protected transient boolean isShowAds;

    /**
     * Destroys the ad view only for ad rows that hold one, and returns whether it did.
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

    public boolean isShowAds() {
        return isShowAds;
    }

    public void setShowAds(boolean showAds) {
        isShowAds = showAds;
    }

    /**
     * Copies the raw id, name, img, author, channelId and favorites flag, and clones each nested
     * object through its own cloneObject. The other transient state (ads, selection, index,
     * playlist key, token, lyrics, duration string) is not carried over.
     */
    public YTItemObject cloneObject() {
        YTItemObject itemObject = new YTItemObject(id, name, img, author);
        itemObject.setFavorites(isFavorites);
        itemObject.setChannelId(channelId);
        if (snippetObject != null) {
            itemObject.setSnippetObject(snippetObject.cloneObject());
        }
        if (statisticObject != null) {
            itemObject.setStatisticObject(statisticObject.cloneObject());
        }

        if (contentDetailObject != null) {
            itemObject.setContentDetailObject(contentDetailObject.cloneObject());
        }
        if (idObject != null) {
            itemObject.setIdObject(idObject.cloneObject());
        }
        return itemObject;
    }
}
