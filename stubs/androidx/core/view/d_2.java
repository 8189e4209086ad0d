// Stand-in for the minified androidx ContentInfoCompat builder used before API 31.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public class d_2 implements c_2 {
    public ClipData b;
    public int c;
    private Uri d;
    private Bundle e;

    @Override
    public void b(Uri link) {
        d = link;
    }

    @Override
    public void a(Bundle extras) {
        e = extras;
    }

    @Override
    public ContentInfoCompat build() {
        return new ContentInfoCompat(new ContentInfoCompat.Parts(b, c, d, e));
    }
}
