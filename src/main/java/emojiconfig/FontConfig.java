/*
 * Wraps the metadata loader an emoji configuration is built from.
 */
package emojiconfig;

import androidx.emoji2.text.h_2;

public class FontConfig {
    /** The metadata loader. */
    public final h_2 b;

    public FontConfig(h_2 b) {
        this.b = b;
    }
}
