/*
 * Mutable holder for one value; it starts null and toString returns "null" until a value is set.
 */
package unnamed;

public final class ValueHolder<T> {
    private T value;

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    public void setValue(T value) {
        this.value = value;
    }
}
