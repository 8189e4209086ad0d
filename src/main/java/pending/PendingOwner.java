/*
 * Tracks one pending object and records released items; release closes AutoCloseable items before
 * recording them.
 */
package pending;

import java.util.ArrayList;
import java.util.List;

public class PendingOwner {
    public Object pending;
    public final List<Object> released = new ArrayList<>();

    public void release(Object item) {
        if (item instanceof AutoCloseable) {
            try {
                ((AutoCloseable) item).close();
            } catch (Exception e) {
                // A failing close is rethrown unchecked, and the item is then never added to
                // released.
                throw new IllegalStateException(e);
            }
        }
        released.add(item);
    }
}
