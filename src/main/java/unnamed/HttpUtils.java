package unnamed;

import java.io.InputStream;

import okhttp3.Response;

public class HttpUtils {

    /**
     * The body of a successful GET, or null when the request fails or the status is not 2xx. The
     * caller closes the stream.
     */
    public static InputStream openStream(String url) {
        Response response = HttpClients.fetch(url);
        if (response == null) return null;
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            return null;
        }
        return response.body().byteStream();
    }
}
