/*
 * Turns YouTube API JSON into model objects. parseResponse maps a whole response stream to a
 * YTTotalObject with Gson, using YTIdDeserializer for YTIdObject values. fillDuration reads the
 * ISO-8601 duration of the first item in a videos response and stores it, both as text and in
 * milliseconds, on the given item. Both methods swallow errors, leaving a null result or an
 * unchanged item.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.weldetra.youtubeapi.youtube.model.YTContentDetailObject;
import com.weldetra.youtubeapi.youtube.model.YTIdObject;
import com.weldetra.youtubeapi.youtube.model.YTIdDeserializer;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;
import com.weldetra.youtubeapi.youtube.model.YTTotalObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.joda.time.format.ISOPeriodFormat;
import org.json.JSONArray;
import org.json.JSONObject;

public class YoutubeJsonParser {
    public static final String TAG = "li";

    public static void fillDuration(String json, YTItemObject item) {
        try {
            JSONObject tracksJObject = new JSONObject(json);
            // Only the first item is read, matching the single-id request in fillContentDetails; a
            // missing or empty items array leaves the item unchanged.
            if(tracksJObject.opt("items")!= null) {
                JSONArray items = tracksJObject.getJSONArray("items");
                if(items.length() > 0) {
                    JSONObject itemJSONObject = items.getJSONObject(0);
                    JSONObject contentDetailsJsonObj = itemJSONObject.getJSONObject("contentDetails");
                    String duration = contentDetailsJsonObj.getString("duration");
                    // "PT4M13S" parses to 253 seconds, stored as 253000 ms; a period with months
                    // or years cannot be converted to seconds and ends in the catch.
                    int durationInMillis = ISOPeriodFormat.standard().parsePeriod(duration).toStandardSeconds().getSeconds() * 1000;

                    YTContentDetailObject contentDetailObject = new YTContentDetailObject();
                    contentDetailObject.setDurationStr(duration);
                    contentDetailObject.setDuration(durationInMillis);
                    item.setContentDetailObject(contentDetailObject);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static YTTotalObject parseResponse(InputStream in) {
        // A null stream is logged and gives null without invoking Gson.
        if(in == null) {
            Exception e = new Exception(TAG + " data can not null");
            e.printStackTrace();
            return null;
        }
        try {
            // A Gson instance is built per call with the custom id deserializer registered.
            Gson gson = new GsonBuilder().registerTypeAdapter(YTIdObject.class, new YTIdDeserializer()).create();

            return gson.fromJson(new InputStreamReader(in), YTTotalObject.class);
        } catch (Exception e) {
             e.printStackTrace();
        } finally {
            // The stream is closed on every path, after success or failure, so callers cannot read
            // it again.
            if(in!=null) {
                try {
                    in.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
}
