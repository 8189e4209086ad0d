// Stand-in for React Native's view group.
package com.facebook.react.views.view;

import android.content.Context;
import android.widget.FrameLayout;

public class e_2 extends FrameLayout {
    public e_2(Context context) {
        super(context);
    }
}
