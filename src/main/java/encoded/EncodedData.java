/*
 * Wraps a byte array with a closed flag and offers a null-tolerant close helper.
 */
package encoded;

import java.io.Closeable;
import java.io.IOException;

public class EncodedData implements Closeable {
    public final byte[] bytes;
    public boolean closed;

    public EncodedData(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public void close() throws IOException {
        // Only sets the flag, so closing twice leaves the object in the same state.
        closed = true;
    }

    /**
     * Does nothing for null and swallows any IOException from close.
     */
    public static void closeSafely(EncodedData data) {
        if (data != null) {
            try {
                data.close();
            } catch (IOException ignored) {
                // Nothing to recover.
            }
        }
    }
}
