// Stand-in for ML Kit's model-identifier table.
package com.google.android.gms.internal.mlkit_translate;

public class zzx {
}
