/*
 * Turns a file or content URI into a local file path for React Native code. A file URI gives its
 * path directly. A content URI is first queried for a data column holding a path. Failing that,
 * its display name is used to copy the content into the cache directory, but only when copy is
 * true. Every failure returns null instead of throwing.
 */
package support;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import com.facebook.react.bridge.ReactApplicationContext;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FilePaths {
    private FilePaths() {
    }

    /**
     * The local path of a file or content URI, or null. With copy true, content that has no path is
     * copied into the cache dir under its display name.
     */
    public static String resolvePath(ReactApplicationContext ctx, Uri uri, Boolean copy) {
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return uri.getPath();
        }
        if (!"content".equals(scheme)) {
            return null;
        }
        // Declared outside the cursor block so the copy step can still use the display name after
        // the cursor closes.
        String name = null;
        try (Cursor c = ctx.getContentResolver().query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                // getColumnIndex returns -1 for a column the provider lacks, which is why both
                // lookups check i >= 0.
                int i = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (i >= 0 && c.getString(i) != null) {
                    return c.getString(i);
                }
                i = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                name = i >= 0 ? c.getString(i) : null;
            }
        }
        // Boolean.TRUE.equals treats a null copy the same as false.
        if (!Boolean.TRUE.equals(copy) || name == null) {
            return null;
        }
        File out = new File(ctx.getCacheDir(), new File(name).getName());
        try (InputStream in = ctx.getContentResolver().openInputStream(uri);
                OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
