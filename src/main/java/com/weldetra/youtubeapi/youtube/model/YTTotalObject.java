package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A Data API v3 list response. The HTTP status is never checked, so an error body
 * ({"error": {...}}) is parsed too and is told apart here.
 */
public class YTTotalObject {
    @SerializedName("nextPageToken")
    private String nextPageToken;
    @SerializedName("items")
    private ArrayList<YTItemObject> listItemObjects;
    @SerializedName("error")
    private JsonElement error;

    /**
     * True for a list reply: no "error" and an "items" array, which may be empty on the last page.
     */
    public boolean isResultOk() {
        return (error == null || error.isJsonNull()) && listItemObjects != null;
    }

    /**
     * Null or empty on the last page.
     */
    public String getNextPageToken() {
        return nextPageToken;
    }

    public ArrayList<YTItemObject> getListItemObjects() {
        return listItemObjects;
    }
}
