/*
 * Collects the cue settings it exposes as public fields, starting each one unset, and build turns
 * them into a TextCue.
 */
package cue;

import android.graphics.Color;

public class TextCueBuilder {
    public CharSequence text;
    public float line = -Float.MAX_VALUE;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float position = -Float.MAX_VALUE;
    public float size = -Float.MAX_VALUE;
    public float textSize = -Float.MAX_VALUE;
    public int textSizeType = Integer.MIN_VALUE;
    public int verticalType = Integer.MIN_VALUE;

    public TextCue build() {
        // Every call makes a fresh TextCue from the current field values. The fields have no
        // setter for alignment, bitmap, window colour or shear, so those always get the fixed
        // values written here.
        return new TextCue(text, null, null, null, line, lineType, lineAnchor, position, Integer.MIN_VALUE,
                textSizeType, textSize, size, -Float.MAX_VALUE, false, Color.BLACK, verticalType, 0f);
    }
}
