/*
 * Builds YouTube Data API URLs by appending parameters to ServerUrls.youtube() and runs them
 * synchronously through executeRequest. The response stream goes to
 * YoutubeJsonParser.parseResponse. Every request carries the app package name and the SHA-1 hex of
 * its first signing certificate as headers. searchVideosWithType can issue one extra
 * contentDetails request per result to fill durations. getPlaylistItems tags each item with a
 * playlist id object. getLyrics cuts a track title into artist and song and queries the lyrics
 * server from ServerUrls.lyrics(). All calls block the calling thread and return null on failure.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.google.common.io.BaseEncoding;
import com.weldetra.youtubeapi.youtube.model.YTIdObject;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;
import com.weldetra.youtubeapi.youtube.model.YTTotalObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class YoutubeApi implements ApiClient {

    public static final String TAG = "ki";

    /**
     * Fixing the type to "video" also makes searchVideosWithType add the embeddable filter.
     */
    public static YTTotalObject searchVideos(Context context, String apiKey, String query, String nextPageToken, int maxResults, boolean isGetDuration) {
        String type = "video";

        return searchVideosWithType(context, apiKey, query, type, nextPageToken, maxResults, isGetDuration);
    }

    /**
     * With key K, query "cats", 10 results and no token, the URL ends
     * "search?key=K&q=cats&part=snippet&type=video&maxResults=10&videoEmbeddable=true".
     */
    public static YTTotalObject searchVideosWithType(Context context, String apiKey, String query, String type, String nextPageToken, int maxResults, boolean isGetDuration){
        StringBuilder urlBuilder = new StringBuilder(ServerUrls.youtube());

        urlBuilder.append("search?");
        urlBuilder.append(String.format("key=%1$s", apiKey));
        urlBuilder.append("&");
        urlBuilder.append("q=" + query);
        urlBuilder.append("&");
        urlBuilder.append("part=snippet");
        urlBuilder.append("&");
        urlBuilder.append("type=");
        urlBuilder.append(type);
        urlBuilder.append("&");
        urlBuilder.append("maxResults=" + String.valueOf(maxResults));

        // The page token is added only when non-empty, so the first page is requested with a null
        // or empty token.
        if (!TextUtils.isEmpty(nextPageToken)) {
            urlBuilder.append("&");
            urlBuilder.append("pageToken=");
            urlBuilder.append(nextPageToken);
        }

        // The embeddable filter only applies to video searches; other types are sent without it.
        if (type.equalsIgnoreCase("video")) {
            urlBuilder.append("&videoEmbeddable=true");
        }

        String url = urlBuilder.toString();

        DebugLog.debug("DCM", "==============>getYTItemListByQuery=" + maskKey(url, apiKey));
        Response response = executeRequest(context, url);

        // A failed request gives a null stream, which parseResponse turns into a null result.
        YTTotalObject obj = YoutubeJsonParser.parseResponse(response != null ? response.body().byteStream() : null);
        // Durations are fetched only for a successful result when asked, costing one request per
        // item, so ten results mean eleven calls in total.
        if(obj != null && obj.isResultOk() && isGetDuration) {
            ArrayList<YTItemObject> list = obj.getListItemObjects();
            if(list != null && list.size() > 0) {
                for(YTItemObject item : list) {
                    fillContentDetails(context, item, apiKey);
                }
            }
        }
        return obj;
    }



    /**
     * Fetches snippet data for the given id through the videos endpoint in a single request.
     */
    public static YTTotalObject getVideoDetails(Context context, String apiKey, String videoId){
        StringBuilder urlBuilder = new StringBuilder(ServerUrls.youtube());

        String id = "id=" + videoId;
        urlBuilder.append("videos?")
                .append("part=snippet")
                .append("&")
                .append(id)
                .append("&")
                .append(String.format("key=%1$s", apiKey));

        String url = urlBuilder.toString();
        DebugLog.debug("DCM", "==============>getDetailVideoId=" + maskKey(url, apiKey));

        Response response = executeRequest(context, url);

        return YoutubeJsonParser.parseResponse(response != null ? response.body().byteStream() : null);

    }

    /**
     * order=date asks for the channel's videos ordered by publish date.
     */
    public static YTTotalObject getChannelVideos(Context context, String apiKey, String channelId, String nextPageToken, int maxResults){
        StringBuilder urlBuilder = new StringBuilder(ServerUrls.youtube());
        String type = "video";

        urlBuilder.append("search?");
        urlBuilder.append("order=date");
        urlBuilder.append("&");
        urlBuilder.append("type=");
        urlBuilder.append(type);
        urlBuilder.append("&");
        urlBuilder.append(String.format("key=%1$s", apiKey));
        urlBuilder.append("&");
        urlBuilder.append("channelId=" + channelId);
        urlBuilder.append("&");
        urlBuilder.append("part=snippet");
        urlBuilder.append("&");
        urlBuilder.append("maxResults=" + maxResults);
        if (!TextUtils.isEmpty(nextPageToken)) {
            urlBuilder.append("&");
            urlBuilder.append("pageToken=");
            urlBuilder.append(nextPageToken);
        }

        String url = urlBuilder.toString();

        DebugLog.debug("DCM", "==============>getYTItemVideoOfChannel=" + maskKey(url, apiKey));

        Response response = executeRequest(context, url);

        return YoutubeJsonParser.parseResponse(response != null ? response.body().byteStream() : null);
    }

    /**
     * getPath is used verbatim and the key is appended straight after it, so it must end in "?".
     * Exactly "playlists?" (any case) selects channelId; every other path sends playlistId.
     */
    public static YTTotalObject getPlaylistItems(Context context, String apiKey, String getPath, String id, String nextPageToken, int maxResults) {
        StringBuilder urlBuilder = new StringBuilder(ServerUrls.youtube());
        urlBuilder.append(getPath);
        urlBuilder.append(String.format("key=%1$s", apiKey));
        urlBuilder.append("&");

        if(getPath.equalsIgnoreCase("playlists?")) {
            urlBuilder.append("channelId="+ id);
        } else {
            urlBuilder.append("playlistId="+ id);
        }

        urlBuilder.append("&");
        urlBuilder.append("part=snippet");
        urlBuilder.append("&");
        urlBuilder.append("maxResults=" + String.valueOf(maxResults));

        if (!TextUtils.isEmpty(nextPageToken)) {
            urlBuilder.append("&");
            urlBuilder.append("pageToken=");
            urlBuilder.append(nextPageToken);
        }

        String url = urlBuilder.toString();

        DebugLog.debug("DCM", "==============>getYTItemListOfYoutubeList=" + maskKey(url, apiKey));

        Response response = executeRequest(context, url);

        YTTotalObject obj = YoutubeJsonParser.parseResponse(response != null ? response.body().byteStream() : null);

        // Each item gets an id object of type 2 whose playlist id is the item's own id.
        if(obj != null && obj.isResultOk()) {
            ArrayList<YTItemObject> list = obj.getListItemObjects();
            if(list != null && list.size() > 0) {
                for(YTItemObject item : list) {
                    YTIdObject idObject = new YTIdObject();
                    idObject.setType(2);
                    idObject.setPlaylistId(item.getId());
                    item.setIdObject(idObject);
                }
            }
        }

        return obj;

    }

    /**
     * Related searches always ask for embeddable videos, with the page token added only when
     * non-empty.
     */
    public static YTTotalObject getRelatedVideos(Context context, String apiKey, String videoId, int maxResults, String nextPageToken) {

        StringBuilder urlBuilder = new StringBuilder(ServerUrls.youtube());

        urlBuilder.append("search?");
        urlBuilder.append(String.format("key=%1$s", apiKey));
        urlBuilder.append("&");
        urlBuilder.append("relatedToVideoId=" + videoId);
        urlBuilder.append("&");
        urlBuilder.append("part=snippet");
        urlBuilder.append("&");
        urlBuilder.append("type=");
        urlBuilder.append("video");
        urlBuilder.append("&");
        urlBuilder.append("maxResults=" + String.valueOf(maxResults));

        if (!TextUtils.isEmpty(nextPageToken)) {
            urlBuilder.append("&");
            urlBuilder.append("pageToken=");
            urlBuilder.append(nextPageToken);
        }

        urlBuilder.append("&videoEmbeddable=true");


        String url = urlBuilder.toString();

        DebugLog.info(TAG, "==============>getListRelatedTrackObjects=" + maskKey(url, apiKey));

        Response response = executeRequest(context, url);
        return YoutubeJsonParser.parseResponse(response != null ? response.body().byteStream() : null);
    }

    public static void fillContentDetails(Context context, YTItemObject item, String apiKey) {
        // A null item or one without an id is skipped without any request.
        if(item != null && !TextUtils.isEmpty(item.getId())) {
            StringBuilder urlBuilder = new StringBuilder(ServerUrls.youtube());

            urlBuilder.append("videos?")
                    .append(String.format("key=%1$s", apiKey))
                    .append("&")
                    .append("id=" + item.getId())
                    .append("&")
                    .append("part=contentDetails");

            String url = urlBuilder.toString();

            Response response = executeRequest(context, url);

            try {
                // Without a response a null string is passed on; fillDuration catches the failure,
                // and the item is left without content details.
                YoutubeJsonParser.fillDuration(response != null ? response.body().string() : null, item);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public static Response executeRequest(Context context, String url) {
        // The certificate hash is computed per request; an IOException from the call gives null
        // instead of a response.
        String signatureHash = getSignatureHash(context);
        try {
            Request request = new Request.Builder().url(url)
                    .addHeader("X-Android-Package", context.getPackageName())
                    .addHeader("X-Android-Cert", signatureHash)
                    .build();

            return HttpClients.getClient().newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSignatureHash(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo information = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            // Only the first signature is hashed; a missing package, an empty signature list or
            // any exception gives null.
            if (information != null && information.signatures != null &&
                    information.signatures.length != 0 &&
                    information.signatures[0] != null) {
                return hashSignature(information.signatures[0]);
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String hashSignature(Signature signature) {
        byte[] signatureBytes = signature.toByteArray();
        try {
            // SHA-1 yields 20 bytes, encoded as 40 lowercase hex characters.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] hashBytes = messageDigest.digest(signatureBytes);
            return BaseEncoding.base16().lowerCase().encode(hashBytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getLyrics(String name, String key) {
        if(!TextUtils.isEmpty(name)) {
            try {
                // Each marker cuts the title from its first occurrence to the end. "Artist - Song
                // ft. X [Live]" becomes "Artist - Song".
                if (name.contains("(")) {
                    name = name.replace(name.substring(name.indexOf("(")), "").trim();
                }

                if (name.contains("ft.")) {
                    name = name.replace(name.substring(name.indexOf("ft.")), "").trim();
                }

                if (name.contains("[")) {
                    name = name.replace(name.substring(name.indexOf("[")), "").trim();
                }

                // Splits on runs of hyphens, so "A -- B - C" gives artist "A" and song "B"; later
                // parts are ignored.
                String[] names = name.split("\\-+");
                if (names != null && names.length >= 2) {
                    String artist = names[0].trim();
                    String songName = names[1].trim();
                    DebugLog.info(TAG, "========>artist=" + artist + "===>songName=" + songName);
                    if (!TextUtils.isEmpty(artist) && !TextUtils.isEmpty(songName)) {

                        // Song and artist are URL-encoded; the key is appended as given.
                        String mus = urlEncode(songName);
                        String art = "&art=" + urlEncode(artist);
                        String apiKey = "&apikey=" + key;

                        String url = ServerUrls.lyrics() + "search.php?mus=" + mus + art + apiKey;


                        DebugLog.info(TAG, "===========>getLyricFromVagalumne=" + maskKey(url, key));
                        Response response = HttpClients.fetch(url);
                        String responseStr = response != null ? response.body().string() : null;
                        if (!TextUtils.isEmpty(responseStr)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                // Only the "text" of the first entry in the "mus" array is
                                // returned; a missing or empty array gives null.
                                if (jsonObject.opt("mus") != null) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("mus");
                                    if (jsonArray.length() > 0) {
                                        JSONObject vagObj = jsonArray.getJSONObject(0);
                                        return vagObj.getString("text");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String urlEncode(String string) {
        // Null and empty input come back unchanged; otherwise spaces become "+" and other unsafe
        // characters UTF-8 percent escapes.
        if(string == null || string.equals("")) {
            return string;
        }

        try {
            return URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return string;
        }

    }

    // Hides the API key in a URL before it is logged
    private static String maskKey(String url, String apiKey) {
        // An empty key is not replaced, because replacing "" would insert "***" between every
        // character of the URL.
        return TextUtils.isEmpty(apiKey) ? url : url.replace(apiKey, "***");
    }
}
