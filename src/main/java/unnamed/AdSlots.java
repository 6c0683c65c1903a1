package unnamed;

/**
 * Where ad placeholder rows go in the lists. LibraryManager.addAds puts one at each index of
 * listAdPositions; addAppAds puts one after each index of appAdPositions.
 */
public interface AdSlots {
    int[] listAdPositions = {3, 8};
    int[] appAdPositions = {2};
}
