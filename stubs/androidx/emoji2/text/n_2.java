// Stand-in for AndroidX Emoji2's font-request loader: the font it fetches, its lock and load callback.
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import loading.LoadCallback;

public class n_2 {
    public final Context a;
    public final Object d = new Object();
    public Executor f;
    public LoadCallback h;
    private final Uri uri;

    public n_2(Context context, Uri uri) {
        this.a = context;
        this.uri = uri;
    }

    /** Fetches the font: OK when the font file can be opened, else FONT_NOT_FOUND. */
    public FontsContract.FontInfo c() {
        boolean found;
        if ("file".equals(uri.getScheme())) {
            found = new File(uri.getPath()).canRead();
        } else {
            try (ParcelFileDescriptor pfd = a.getContentResolver().openFileDescriptor(uri, "r")) {
                found = pfd != null;
            } catch (IOException | SecurityException e) {
                found = false;
            }
        }
        int code = found ? FontsContract.Columns.RESULT_CODE_OK : FontsContract.Columns.RESULT_CODE_FONT_NOT_FOUND;
        return new FontsContract.FontInfo(uri, 0, null, 400, false, code);
    }

    /** Ends a load: the callback and executor are let go. */
    public void b() {
        synchronized (d) {
            h = null;
            f = null;
        }
    }
}
