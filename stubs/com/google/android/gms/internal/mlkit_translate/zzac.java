// Stand-in for ML Kit's immutable list.
package com.google.android.gms.internal.mlkit_translate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class zzac {
    private final List<Object> items;

    zzac(List<Object> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public static zzac zzj() {
        return new zzac(Collections.emptyList());
    }

    public Iterator<Object> zzd_3() {
        return items.iterator();
    }
}
