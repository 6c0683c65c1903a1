/*
 * Wraps a header map in a read-only view. The builder has no setters, so every set it builds is
 * empty.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A fixed set of headers, made by {@link HeaderBuilder}.
 */
public final class HeaderSet implements HeaderSource {
    private final Map<String, String> headers;

    HeaderSet(Map<String, String> headers) {
        // A view, not a copy: later changes to the passed map would still show through.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    public static final class HeaderBuilder {
        public HeaderSet build() {
            return new HeaderSet(new HashMap<>());
        }
    }
}
