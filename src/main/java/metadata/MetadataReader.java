/*
 * Finds the meta table by scanning the font's table directory on a duplicate buffer, so the
 * caller's position and limit stay as they were, and returns a read-only slice that shares the
 * font's bytes.
 */
package metadata;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Finds the OpenType 'meta' table of a font file. */
public class MetadataReader {
    private static final int META_TAG = 0x6d657461;

    public static ByteBuffer read(ByteBuffer font) throws IOException {
        ByteBuffer buf = font.duplicate();
        if (buf.limit() < 12) {
            throw new IOException("Not a font file");
        }
        int numTables = buf.getShort(4) & 0xffff;
        for (int i = 0; i < numTables; i++) {
            // Records are 16 bytes each after the 12-byte header, so record 2 starts at 12 + 32 =
            // 44.
            int record = 12 + 16 * i;
            if (record + 16 > buf.limit()) {
                break;
            }
            if (buf.getInt(record) == META_TAG) {
                int offset = buf.getInt(record + 8);
                int length = buf.getInt(record + 12);
                // A negative or out-of-range offset or length ends the scan, and the method then
                // throws.
                if (offset < 0 || length < 0 || offset + length > buf.limit()) {
                    break;
                }
                buf.position(offset).limit(offset + length);
                return buf.slice().asReadOnlyBuffer();
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
