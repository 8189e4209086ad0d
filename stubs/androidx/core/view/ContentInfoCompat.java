// Stand-in for androidx ContentInfoCompat: a platform ContentInfo, or its parts before API 31.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class ContentInfoCompat {
    public final ContentInfo a;
    public final ClipData b;
    public final int c;
    public final Uri d;
    public final Bundle e;

    public ContentInfoCompat(ContentInfo platform) {
        a = platform;
        b = platform.getClip();
        c = platform.getSource();
        d = platform.getLinkUri();
        e = platform.getExtras();
    }

    public ContentInfoCompat(ClipData clip, int source, Uri link, Bundle extras) {
        a = null;
        b = clip;
        c = source;
        d = link;
        e = extras;
    }
}
