/*
 * Decides whether a view's text is skipped: only TextViews can be skipped, and they are when their
 * input type marks a password or their transformation method hides the text as a password.
 */
package privacy;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

/** Views whose text must not be read. */
public class ViewFilter {
    public static boolean shouldSkip(View view) {
        if (!(view instanceof TextView)) {
            return false;
        }
        TextView text = (TextView) view;
        int type = text.getInputType();
        // The input type packs a class and a variation, and masking separates them because
        // variation values mean different things in each class.
        int variation = type & InputType.TYPE_MASK_VARIATION;
        int klass = type & InputType.TYPE_MASK_CLASS;
        // Text fields accept three password variations and number fields one; any other class is
        // never treated as a password here.
        boolean password = (klass == InputType.TYPE_CLASS_TEXT
                && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD))
                || (klass == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        return password || text.getTransformationMethod() instanceof PasswordTransformationMethod;
    }
}
