// Stand-in for a minified log util: notes a missing display.
package O0;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void D() {
        Log.w("VideoFrameReleaseHelper", "No display: frame interval unknown");
    }
}
