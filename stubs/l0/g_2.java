// Stand-in for the minified androidx InputContentInfoCompat over the platform InputContentInfo.
package l0;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public class g_2 {
    public final InputContentInfo a;

    public g_2(InputContentInfo info) {
        a = info;
    }

    public void j() {
        a.requestPermission();
    }

    public Object x() {
        return a;
    }

    public ClipDescription getDescription() {
        return a.getDescription();
    }

    public Uri g() {
        return a.getContentUri();
    }

    public Uri l() {
        return a.getLinkUri();
    }
}
