/*
 * Holds a statistics block's three counts as strings, exactly as sent; nothing here parses them
 * into numbers.
 */
package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.annotations.SerializedName;

/**
 * An item's "statistics". The API sends the counts as strings.
 */
public class YTStatisticObject {
    /**
     * A count the reply leaves out stays null, in the copy as well.
     */
    @SerializedName("viewCount")
    private String viewCount;
    @SerializedName("likeCount")
    private String likeCount;
    @SerializedName("commentCount")
    private String commentCount;

    public YTStatisticObject cloneObject() {
        YTStatisticObject statisticObject = new YTStatisticObject();
        statisticObject.viewCount = viewCount;
        statisticObject.likeCount = likeCount;
        statisticObject.commentCount = commentCount;
        return statisticObject;
    }
}
