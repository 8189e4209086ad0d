/*
 * Holds the fixed layout of one subtitle region: line and position, width and height, text size,
 * and the type codes that go with them, each set once in the constructor. Float fields use
 * -Float.MAX_VALUE to mean not set, and int fields use Integer.MIN_VALUE. Readers must check for
 * those values before using a field.
 */
package timedtext;

/** Layout of a subtitle region; Integer.MIN_VALUE and -Float.MAX_VALUE mean unset. */
public class TextRegion {
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final float width;
    public final float height;
    public final float textSize;
    public final int textSizeType;
    public final int verticalType;

    public TextRegion(float line, int lineType, int lineAnchor, float position, float width, float height,
            float textSize, int textSizeType, int verticalType) {
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.width = width;
        this.height = height;
        this.textSize = textSize;
        this.textSizeType = textSizeType;
        this.verticalType = verticalType;
    }
}
