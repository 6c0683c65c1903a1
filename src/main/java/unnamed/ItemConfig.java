package unnamed;

/**
 * The config of one item type in a section.
 */
public class ItemConfig {
    private final int type;

    public ItemConfig(int type) {
        this.type = type;
    }
}
