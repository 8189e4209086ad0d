// Stand-in for the minified Crashlytics file store: a directory under the app's files dir.
package o9;

import android.content.Context;
import java.io.File;

public class b {
    public final File c;

    public b(Context context) {
        c = new File(context.getFilesDir(), ".crashlytics.v3");
        c.mkdirs();
    }
}
