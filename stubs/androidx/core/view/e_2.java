// Stand-in for AndroidX core's ContentInfoCompat view of a platform ContentInfo.
package androidx.core.view;

import android.content.ClipData;
import android.view.ContentInfo;

public interface e_2 {
    ContentInfo C();

    int F();

    ClipData l();

    int B();
}
