/*
 * Turns one style's settings into spans over a character range of a spannable builder. It adds a
 * StyleSpan for a non-normal typeface style, a foreground color, an underline, and a RemovableSpan
 * for hidden text. Each span is exclusive at both ends, so text inserted later at either edge
 * stays unstyled. Settings left at their defaults add no span.
 */
package timedtext;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/** A named text style, applied as spans. */
public class TextStyle {
    public int typeface = Typeface.NORMAL;
    public Integer color;
    public boolean underline;
    public boolean hidden;

    void apply(SpannableStringBuilder text, int start, int end) {
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (typeface != Typeface.NORMAL) {
            text.setSpan(new StyleSpan(typeface), start, end, flags);
        }
        if (color != null) {
            text.setSpan(new ForegroundColorSpan(color), start, end, flags);
        }
        if (underline) {
            text.setSpan(new UnderlineSpan(), start, end, flags);
        }
        if (hidden) {
            text.setSpan(new RemovableSpan(), start, end, flags);
        }
    }
}
