/*
 * Turns a font provider's results into a typeface with the requested style. Fonts are tried in
 * order. A font is skipped when its result code is not OK, its file cannot be opened, or building
 * throws. The first font that builds is restyled with Typeface.create. The method returns null
 * when none of them works, including for an empty array.
 */
package typeface;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract;
import java.io.IOException;

/** Builds a typeface from the first usable font a provider returned. */
public class TypefaceSupport {
    /**
     * One shared instance; the class keeps no state.
     */
    public static final TypefaceSupport impl = new TypefaceSupport();

    public Typeface createTypeface(Context context, FontsContract.FontInfo[] fonts, int style) {
        for (FontsContract.FontInfo font : fonts) {
            if (font.getResultCode() != FontsContract.Columns.RESULT_CODE_OK) {
                continue;
            }
            Uri uri = font.getUri();
            try {
                Typeface face;
                if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                    face = Typeface.createFromFile(uri.getPath());
                } else {
                    try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
                        if (pfd == null) {
                            // Exiting through continue still closes the descriptor, since it is a
                            // try-with-resources resource.
                            continue;
                        }
                        face = new Typeface.Builder(pfd.getFileDescriptor()).build();
                    }
                }
                if (face != null) {
                    return Typeface.create(face, style);
                }
            } catch (IOException | RuntimeException e) {
                // try the next font
            }
        }
        return null;
    }
}
