package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "id" of a list item, and also the snippet's "resourceId". Type 2 is a playlist, 3 a channel
 * and 1 a video; YTIdDeserializer fills it from either the plain id string or the
 * {kind, videoId / playlistId / channelId} object.
 */
public class YTIdObject {
    @SerializedName("kind")
    private String kind;
    @SerializedName("videoId")
    private String videoId;
    @SerializedName("playlistId")
    private String playlistId;
    @SerializedName("channelId")
    private String channelId;
    @SerializedName("type")
    private int type;

    public YTIdObject() {
    }

    public String getKind() {
        return kind;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getChannelId() {
        return channelId;
    }

    public YTIdObject cloneObject() {
        YTIdObject idObject = new YTIdObject();
        idObject.kind = kind;
        idObject.videoId = videoId;
        idObject.playlistId = playlistId;
        idObject.channelId = channelId;
        idObject.type = type;
        return idObject;
    }
}
