package support;

import android.graphics.Typeface;
import java.nio.ByteBuffer;

/** An emoji font's typeface and its metadata table. */
public class EmojiMetadata {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public EmojiMetadata(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
