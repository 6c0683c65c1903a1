package unnamed;

/**
 * Marks the classes that talk to the YouTube player or the YouTube Data API.
 */
public interface ApiClient {
}
