// Stand-in for androidx AppCompatEditText.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.EditText;

/**
 * Unlike androidx, this is a plain EditText with only the context constructor.
 */
public class AppCompatEditText extends EditText {
    public AppCompatEditText(Context context) {
        super(context);
    }
}
