/*
 * Maps the contents of a file or content URI read-only into memory, and returns null when the file
 * can't be opened or mapped. File URIs are opened by path, and other schemes go through the
 * content resolver's file descriptor.
 */
package util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/** Maps a file read-only into memory; null when it can't be opened. */
public class FileMapper {
    public static ByteBuffer mapFile(Context context, Uri uri) {
        try {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                try (RandomAccessFile file = new RandomAccessFile(uri.getPath(), "r")) {
                    // A mapping stays valid after its channel closes, so closing the file as the
                    // method returns is allowed.
                    return map(file.getChannel());
                }
            }
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
                if (pfd == null) {
                    return null;
                }
                try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                    return map(in.getChannel());
                }
            }
        } catch (IOException | SecurityException e) {
            // Only IOException and SecurityException become null; other runtime errors still
            // propagate.
            return null;
        }
    }

    private static ByteBuffer map(FileChannel channel) throws IOException {
        return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
    }
}
