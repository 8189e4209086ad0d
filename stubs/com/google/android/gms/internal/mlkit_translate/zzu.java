// Stand-in for ML Kit's list builder.
package com.google.android.gms.internal.mlkit_translate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class zzu {
    private final List<Object> items = new ArrayList<>();

    public zzu zzc(Object item) {
        items.add(item);
        return this;
    }

    public List zzd() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
