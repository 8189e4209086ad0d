// Stand-in for AndroidX Activity's cancellable registration: removing it takes the item out of its owner.
package androidx.activity;

import java.util.Collection;

public class l_2 {
    private final Collection<?> owner;
    private final Object item;

    public l_2(Collection<?> owner, Object item) {
        this.owner = owner;
        this.item = item;
    }

    public void remove() {
        owner.remove(item);
    }
}
