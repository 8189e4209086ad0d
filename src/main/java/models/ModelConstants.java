package models;

import com.google.android.gms.internal.mlkit_translate.zzx;

public final class ModelConstants {
    public static final zzx modelIds = new zzx();
}
