package queue;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A queue kept in a file. Header: int version marker 0x80000001, long file length, int element
 * count, long first and long last element offsets.
 */
public class FileQueue {
    static final int VERSIONED_HEADER = 0x80000001;

    public final File file;
    public final RandomAccessFile raf;
    public final long fileLength;
    public final int size;
    public final long firstPosition;
    public final long lastPosition;

    public FileQueue(File file, RandomAccessFile raf) throws IOException {
        this.file = file;
        this.raf = raf;
        raf.seek(0L);
        int marker = raf.readInt();
        if (marker != VERSIONED_HEADER) {
            throw new IOException("Unsupported queue header " + Integer.toHexString(marker));
        }
        fileLength = raf.readLong();
        if (fileLength > raf.length()) {
            throw new IOException("File is truncated. Expected length: " + fileLength + ", Actual length: " + raf.length());
        }
        size = raf.readInt();
        firstPosition = raf.readLong();
        lastPosition = raf.readLong();
    }
}
