// Stand-in for the minified Crashlytics development platform provider.
package g9;

import android.content.Context;

public class d_2 {
    public final Context a;

    public d_2(Context context) {
        a = context;
    }
}
