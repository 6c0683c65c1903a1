/*
 * Keeps unique entries, null included, in insertion order in a growable array. Lookups are linear
 * scans with equals, and removal shifts later entries down so indexes stay dense.
 */
package unnamed;

import java.util.Arrays;

/**
 * A set kept in insertion order in an array, so its entries can be reached by index.
 */
class IndexedSet {
    Object[] values = new Object[4];
    int count;

    int indexOf(Object key) {
        for (int i = 0; i < count; i++) {
            if (key == null ? values[i] == null : key.equals(values[i])) {
                return i;
            }
        }
        return -1;
    }

    boolean add(Object value) {
        if (indexOf(value) >= 0) {
            return false;
        }
        if (count == values.length) {
            // Doubling from 4 gives capacities of 8, 16, 32.
            values = Arrays.copyOf(values, count * 2);
        }
        values[count++] = value;
        return true;
    }

    Object removeAt(int index) {
        Object old = values[index];
        System.arraycopy(values, index + 1, values, index, count - index - 1);
        // Nulls the freed last slot so the array keeps no stale reference.
        values[--count] = null;
        return old;
    }

    void clear() {
        Arrays.fill(values, 0, count, null);
        count = 0;
    }
}
