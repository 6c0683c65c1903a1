/*
 * Returns the shared immutable empty map, so callers can't add headers to it.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * Headers that hold nothing.
 */
public final class EmptyHeaders implements HeaderSource {
    @Override
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }
}
