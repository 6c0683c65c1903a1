package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.annotations.SerializedName;

/**
 * The snippet's "thumbnails". Search results carry no "standard" size, so "high" is the one every
 * list has.
 */
public class YTThumbnailObject {
    @SerializedName("standard")
    private ImageObject imgStandardObject;
    @SerializedName("high")
    private ImageObject imgHighObject;

    public ImageObject getImgStandardObject() {
        return imgStandardObject;
    }

    public ImageObject getImgHighObject() {
        return imgHighObject;
    }

    /**
     * One size, {url, width, height}; only the url is read.
     */
    public static class ImageObject {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
