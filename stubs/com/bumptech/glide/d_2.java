// Stand-in for Sentry's hint factory: b(payload) makes a Hint carrying the payload.
package com.bumptech.glide;

import io.sentry.Hint;

public final class d_2 {
    private d_2() {
    }

    public static Hint b(Object payload) {
        return new Hint(payload);
    }
}
