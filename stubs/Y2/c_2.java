// Stand-in for the minified androidx ContentInfoCompat builder on API 31+: wraps the platform builder.
package Y2;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import androidx.core.view.ContentInfoCompat;
import app.delegate.TaggedDelegate;

public class c_2 implements androidx.core.view.c_2 {
    private final ContentInfo.Builder a;

    public c_2(ClipData clip, int source) {
        a = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void b(Uri link) {
        a.setLinkUri(link);
    }

    @Override
    public void a(Bundle extras) {
        a.setExtras(extras);
    }

    @Override
    public ContentInfoCompat build() {
        return new ContentInfoCompat(new TaggedDelegate(a.build()));
    }
}
