// Stand-in for androidx.activity's ComponentActivity on the platform Activity: back presses go through its dispatcher.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    private final OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(super::onBackPressed);

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return dispatcher;
    }

    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        dispatcher.onBackPressed();
    }
}
