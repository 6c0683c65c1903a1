/*
 * Holds the title, description, channel, thumbnails and resource id that Gson reads from a
 * snippet, and exposes them read-only. cloneObject copies the strings and the thumbnails by
 * reference, but gives the copy its own YTIdObject, so changing one copy's id type or video id
 * leaves the other alone.
 */
package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.annotations.SerializedName;

/**
 * An item's "snippet". "resourceId" is sent by playlistItems only and names the video.
 */
public class YTSnippetObject {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("channelId")
    private String channelId;
    @SerializedName("channelTitle")
    private String channelTitle;
    @SerializedName("thumbnails")
    private YTThumbnailObject thumbnailObject;
    /**
     * Null whenever the reply has no resourceId, so readers of getYtResourceIdObject must check
     * for it.
     */
    @SerializedName("resourceId")
    private YTIdObject ytResourceIdObject;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public YTThumbnailObject getThumbnailObject() {
        return thumbnailObject;
    }

    public YTIdObject getYtResourceIdObject() {
        return ytResourceIdObject;
    }

    /**
     * The thumbnails are shared with the copy; they are never changed after parsing.
     */
    public YTSnippetObject cloneObject() {
        YTSnippetObject snippetObject = new YTSnippetObject();
        snippetObject.title = title;
        snippetObject.description = description;
        snippetObject.channelId = channelId;
        snippetObject.channelTitle = channelTitle;
        snippetObject.thumbnailObject = thumbnailObject;
        // Without this check a snippet lacking resourceId would throw here; the copy keeps null
        // instead.
        if (ytResourceIdObject != null) {
            snippetObject.ytResourceIdObject = ytResourceIdObject.cloneObject();
        }
        return snippetObject;
    }
}
