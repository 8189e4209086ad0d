// Stand-in for AndroidX EmojiCompat's font-request metadata loader.
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract;
import app.dispatch2.RunnableDispatcher;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

public class n_2 implements h_2 {
    public final Context a;
    public final Uri uri;
    public final Object d = new Object();
    public Executor f;
    public j_2 h;

    public n_2(Context a, Uri uri) {
        this.a = a;
        this.uri = uri;
    }

    @Override
    public void a(j_2 callback) {
        Executor executor;
        synchronized (d) {
            h = callback;
            executor = f;
        }
        Runnable load = new RunnableDispatcher(this, 10);
        if (executor != null) {
            executor.execute(load);
        } else {
            new Thread(load, "emojiCompat").start();
        }
    }

    /** Fetches the font: OK when the font file can be opened, else FONT_NOT_FOUND. */
    public FontsContract.FontInfo c() {
        boolean found;
        // Only checks that the font file can be opened, while the library fetches the font from a
        // provider through a font request.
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
        // The weight, index and style are fixed values here and do not come from the provider.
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
