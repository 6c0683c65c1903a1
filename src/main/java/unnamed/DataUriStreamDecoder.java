/*
 * Checks a data URI in three steps: an image prefix, a comma, and ";base64" just before that
 * comma. The first failing step throws IllegalArgumentException. Everything after the comma is
 * then base64-decoded into an in-memory stream. The factory argument is ignored.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a base64 image data URI ("data:image/...;base64,...") into a stream of its bytes.
 */
class DataUriStreamDecoder implements DataUriLoader.DataDecoder<InputStream> {
    private static final String DATA_SCHEME_IMAGE = "data:image";
    private static final String BASE64_TAG = ";base64";

    DataUriStreamDecoder(DataUriLoader.StreamFactory<?> factory) {
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public InputStream decode(String url) {
        if (!url.startsWith(DATA_SCHEME_IMAGE)) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int commaIndex = url.indexOf(',');
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        // Only the header before the first comma is checked: "data:image/png;base64,AAAA" passes,
        // while "data:image/png,AAAA" fails here.
        if (!url.substring(0, commaIndex).endsWith(BASE64_TAG)) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and the whole decoded
        // image is held in memory.
        return new ByteArrayInputStream(Base64.decode(url.substring(commaIndex + 1), Base64.DEFAULT));
    }

    @Override
    public void close(InputStream data) throws IOException {
        // The fetcher also calls this when cleanup comes before any load.
        if (data != null) {
            data.close();
        }
    }
}
