// Stand-in for a minified Crashlytics marker file in the file store.
package io.sentry;

import java.io.File;

public class f1_2 {
    public final String b;
    public final o9.b c;

    public f1_2(int kind, String name, o9.b store) {
        b = name;
        c = store;
    }

    public File a() {
        return new File(c.c, b);
    }
}
