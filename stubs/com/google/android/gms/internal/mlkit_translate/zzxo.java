// Stand-in for ML Kit's request options: records the resource id it is given.
package com.google.android.gms.internal.mlkit_translate;

public class zzxo {
    public int resourceId;

    public zzxo zzi(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }
}
