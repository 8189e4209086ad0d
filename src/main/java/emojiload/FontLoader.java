/*
 * Holds the Context a font is loaded with.
 */
package emojiload;

import android.content.Context;

public class FontLoader {
    public final Context context;

    public FontLoader(Context context) {
        this.context = context;
    }
}
