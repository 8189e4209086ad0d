// Stand-in for the minified FirebaseApp: its context and options.
package T8;

import android.content.Context;

public class g_2 {
    public final Context a;
    public final Options c;

    public g_2(Context context, String appId) {
        a = context;
        c = new Options(appId);
    }

    public void a() {
        if (a == null) {
            throw new IllegalStateException("FirebaseApp has no context");
        }
    }

    public static final class Options {
        public final String b;

        Options(String appId) {
            b = appId;
        }
    }
}
