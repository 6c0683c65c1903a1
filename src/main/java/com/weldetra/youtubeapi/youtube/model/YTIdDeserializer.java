package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads an item's "id". The videos, playlists and playlistItems lists send it as a plain string,
 * which becomes a video id (type 1, so YTItemObject.getId returns it). Search sends an object whose
 * kind gives the type: "youtube#playlist" 2, "youtube#channel" 3, anything else 1. An object that
 * already carries its own "type" (as this class's reflective form does) keeps it.
 */
public class YTIdDeserializer implements JsonDeserializer<YTIdObject> {
    private static final Gson GSON = new Gson();

    @Override
    public YTIdObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) {
            YTIdObject idObject = new YTIdObject();
            idObject.setVideoId(json.getAsString());
            idObject.setType(1);
            return idObject;
        }
        YTIdObject idObject = GSON.fromJson(json, YTIdObject.class);
        if (idObject.getType() == 0) {
            String kind = idObject.getKind();
            if ("youtube#playlist".equalsIgnoreCase(kind)) {
                idObject.setType(2);
            } else if ("youtube#channel".equalsIgnoreCase(kind)) {
                idObject.setType(3);
            } else {
                idObject.setType(1);
            }
        }
        return idObject;
    }
}
