// Stand-in for HyperKYC's simple list adapter: holds a copy of the submitted items and their comparer.
package co.hyperverge.hyperkyc.ui.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import lambdas.ItemCallback;

public class SimpleRvAdapter {
    public List<Object> items = Collections.emptyList();
    public ItemCallback itemCallback;

    /** Submits the list (null clears it) with the comparer for its items. */
    public static void a(SimpleRvAdapter adapter, ItemCallback itemCallback, List<?> list) {
        adapter.itemCallback = itemCallback;
        adapter.items = list == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
    }
}
