package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.annotations.SerializedName;

/**
 * An item's "contentDetails". durationStr is the ISO 8601 "duration" ("PT4M13S"); duration is the
 * same in milliseconds, worked out from it and never read from JSON (0 until then).
 */
public class YTContentDetailObject {
    @SerializedName("duration")
    private String durationStr;
    private transient long duration;

    public YTContentDetailObject() {
    }

    public String getDurationStr() {
        return durationStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public YTContentDetailObject cloneObject() {
        YTContentDetailObject contentDetailObject = new YTContentDetailObject();
        contentDetailObject.durationStr = durationStr;
        contentDetailObject.duration = duration;
        return contentDetailObject;
    }
}
