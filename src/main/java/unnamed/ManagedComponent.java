package unnamed;

/**
 * Marks the app-wide stores (the library lists and the preferences) that every screen shares.
 */
public interface ManagedComponent {
}
