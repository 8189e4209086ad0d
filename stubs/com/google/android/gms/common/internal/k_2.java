// Stand-in for Play services' tagged logger.
package com.google.android.gms.common.internal;

import android.util.Log;

public class k_2 {
    private final String tag;

    public k_2(String tag) {
        this.tag = tag;
    }

    public void a(String message) {
        Log.d(tag, message);
    }
}
