// Stand-in for the minified androidx ViewCompat: hands content to a view, returns what it did not take.
package androidx.core.view;

import android.content.ClipData;
import android.os.Build;
import android.view.ContentInfo;
import android.view.View;
import android.widget.TextView;
import app.delegate.TaggedDelegate;

public final class b0_2 {
    private b0_2() {
    }

    public static Object j(View view, ContentInfoCompat payload) {
        if (Build.VERSION.SDK_INT >= 31) {
            ContentInfo rest = view.performReceiveContent(payload.a.C());
            return rest == null ? null : new ContentInfoCompat(new TaggedDelegate(rest));
        }
        // Before API 31, any TextView simply appends the text here, whereas androidx first asks
        // registered receive-content listeners.
        if (!(view instanceof TextView)) {
            return payload;
        }
        ClipData clip = payload.a.l();
        for (int i = 0; i < clip.getItemCount(); i++) {
            ((TextView) view).append(clip.getItemAt(i).coerceToText(view.getContext()));
        }
        return null;
    }
}
