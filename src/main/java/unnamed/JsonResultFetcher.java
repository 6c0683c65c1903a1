package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.UUID;

import musica.musicvideo.videostream.model.AppModel;
import musica.musicvideo.videostream.model.HotKeywordModel;
import musica.musicvideo.videostream.model.PlaylistModel;
import musica.musicvideo.videostream.model.ResultModel;

import okhttp3.Response;

/**
 * Reads the app's catalogue feeds, JSON of the form {"status":200,"msg":"","datas":[...]}. Each
 * call blocks, so callers run it off the UI thread. A failed request or unreadable reply gives null.
 */
public class JsonResultFetcher {
    private static String id;

    /**
     * Playlists of a feed such as featured_datas.json, top_banner.json or genres.json.
     */
    public static ResultModel<PlaylistModel> fetch(String url) {
        return fetch(url, new TypeToken<ResultModel<PlaylistModel>>() {
        }.getType());
    }

    /**
     * The apps listed on the more-apps screen.
     */
    public static ResultModel<AppModel> fetchMoreApps(Context context) {
        return fetch(ServerUrls.content() + "musica/more_apps.json", new TypeToken<ResultModel<AppModel>>() {
        }.getType());
    }

    public static ResultModel<HotKeywordModel> fetchHotKeywords(Context context) {
        return fetch(ServerUrls.content() + "musica/hot_keywords.json", new TypeToken<ResultModel<HotKeywordModel>>() {
        }.getType());
    }

    /**
     * An id made once per run of the app, which tells one user's logged searches apart.
     */
    public static synchronized String getId() {
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        return id;
    }

    private static <T> ResultModel<T> fetch(String url, Type type) {
        try (Response response = HttpClients.fetch(url)) {
            if (response != null && response.isSuccessful() && response.body() != null) {
                return new Gson().fromJson(response.body().charStream(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
