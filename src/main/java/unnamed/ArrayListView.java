/*
 * Adapts an IndexedSet to the CollectionAccess operations so the set can be handled as a
 * collection of keys. Reads come from the set's values array and count, while lookups, adds,
 * removals and clears are passed on to the set. The map-only operations getMap and setItem throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Map;

class ArrayListView extends CollectionAccess {
    final IndexedSet list;

    ArrayListView(IndexedSet list) {
        this.list = list;
    }

    @Override
    protected Object getItem(int index, int offset) {
        // offset is ignored because a set entry has no separate value.
        return list.values[index];
    }

    @Override
    protected int indexOfItem(Object key) {
        return list.indexOf(key);
    }

    @Override
    protected int size() {
        return list.count;
    }

    @Override
    protected int indexOf(Object key) {
        return list.indexOf(key);
    }

    @Override
    protected Map getMap() {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    protected void addItem(Object key, Object value) {
        // The value argument is dropped, because the set stores only keys.
        list.add(key);
    }

    @Override
    protected Object setItem(int index, Object value) {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    protected void removeItem(int index) {
        list.removeAt(index);
    }

    @Override
    protected void clearAll() {
        list.clear();
    }
}
