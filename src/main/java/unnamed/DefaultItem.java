package unnamed;

/**
 * The config of the default item type (0).
 */
public class DefaultItem extends ItemConfig {
    public DefaultItem() {
        super(0);
    }
}
