package unnamed;

import java.util.Map;

/**
 * The index-based operations a backing store offers to the collection views built on it.
 */
abstract class CollectionAccess {
    protected abstract int size();

    protected abstract Object getItem(int index, int offset);

    protected abstract int indexOfItem(Object key);

    protected abstract int indexOf(Object key);

    protected abstract Map getMap();

    protected abstract void addItem(Object key, Object value);

    protected abstract Object setItem(int index, Object value);

    protected abstract void removeItem(int index);

    protected abstract void clearAll();
}
