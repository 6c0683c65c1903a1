package unnamed;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One OkHttp client for the whole app, so connections and threads are shared. Calls are
 * synchronous; run them off the main thread.
 */
public class HttpClients {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Plain GET. Returns the response whatever its status, or null when the request fails or the
     * url is malformed. The caller closes the body.
     */
    public static Response fetch(String url) {
        try {
            Request request = new Request.Builder().url(url).build();
            return getClient().newCall(request).execute();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
