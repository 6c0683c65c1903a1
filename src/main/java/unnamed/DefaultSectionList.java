/*
 * Preset BaseConfig with span count one and three item configs added in order: ItemConfig(2),
 * DefaultItem, then ItemConfig(1).
 */
package unnamed;

public class DefaultSectionList extends BaseConfig {
    public DefaultSectionList() {
        setupDefaults();
    }

    private void setupDefaults() {
        setSpanCount(1);
        addItemConfig(new ItemConfig(2));
        addItemConfig(new DefaultItem());
        addItemConfig(new ItemConfig(1));

    }
}
