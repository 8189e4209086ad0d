// Stand-in for React Native's text input view.
package com.facebook.react.views.textinput;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class g_2 extends EditText {
    public g_2(Context context) {
        super(context);
    }

    /** Focus requested from JS: take focus and show the keyboard. */
    public void g() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, 0);
    }
}
