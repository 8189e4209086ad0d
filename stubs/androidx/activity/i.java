// Stand-in for AndroidX Activity's ComponentActivity.
package androidx.activity;

import android.app.Activity;

public class i extends Activity {
    public void invalidateMenu() {
        invalidateOptionsMenu();
    }
}
