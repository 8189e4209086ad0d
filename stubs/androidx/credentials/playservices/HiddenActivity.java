// Stand-in for androidx credentials' Play services HiddenActivity.
package androidx.credentials.playservices;

import android.app.Activity;

public class HiddenActivity extends Activity {
    public static final String c = "HiddenActivity";
}
