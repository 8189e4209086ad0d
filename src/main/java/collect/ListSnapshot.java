/*
 * Read-only list over an array copied from a collection when it is created; AbstractList makes
 * add, set and remove throw UnsupportedOperationException.
 */
package collect;

import java.util.AbstractList;
import java.util.Collection;

/** Immutable copy of a collection. */
public final class ListSnapshot extends AbstractList<Object> {
    private final Object[] items;

    private ListSnapshot(Object[] items) {
        this.items = items;
    }

    public static ListSnapshot copyOf(Collection<?> items) {
        return new ListSnapshot(items.toArray());
    }

    @Override
    public Object get(int index) {
        // An out-of-range index throws ArrayIndexOutOfBoundsException.
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
