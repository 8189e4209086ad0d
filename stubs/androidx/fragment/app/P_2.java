// Stand-in for a minified androidx fragment listener registration: removes itself from its owner.
package androidx.fragment.app;

import java.util.List;

public class P_2 {
    public final List<Object> a;
    public boolean b;

    public P_2(List<Object> owner) {
        a = owner;
        owner.add(this);
    }

    public void remove() {
        a.remove(this);
        b = true;
    }
}
