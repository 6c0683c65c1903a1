package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of a list: its span count and the item configs registered for it, in order.
 */
public class BaseConfig {
    private int spanCount;
    private final List<ItemConfig> itemConfigs = new ArrayList<>();

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void addItemConfig(ItemConfig config) {
        itemConfigs.add(config);
    }
}
