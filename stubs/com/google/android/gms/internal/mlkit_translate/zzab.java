// Stand-in for ML Kit's immutable-list builder.
package com.google.android.gms.internal.mlkit_translate;

import java.util.ArrayList;
import java.util.List;

public class zzab {
    private final List<Object> items = new ArrayList<>();

    public zzab zzc(Object item) {
        items.add(item);
        return this;
    }

    public zzac zzd() {
        return new zzac(items);
    }
}
