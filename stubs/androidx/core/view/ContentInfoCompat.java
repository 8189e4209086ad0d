// Stand-in for androidx ContentInfoCompat: wraps its compat view (e_2) of the content.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class ContentInfoCompat {
    public final e_2 a;

    public ContentInfoCompat(e_2 compat) {
        a = compat;
    }

    /** The compat view before API 31, where there is no platform ContentInfo. */
    static final class Parts implements e_2 {
        final ClipData clip;
        final int source;
        final Uri link;
        final Bundle extras;

        Parts(ClipData clip, int source, Uri link, Bundle extras) {
            this.clip = clip;
            this.source = source;
            this.link = link;
            this.extras = extras;
        }

        @Override
        public ContentInfo C() {
            return null;
        }

        @Override
        public int F() {
            return source;
        }

        @Override
        public ClipData l() {
            return clip;
        }

        @Override
        public int B() {
            return 0;
        }
    }
}
