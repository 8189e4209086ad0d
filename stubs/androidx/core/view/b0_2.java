// Stand-in for the minified androidx ViewCompat: hands content to a view, returns what it did not take.
package androidx.core.view;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;
import android.widget.TextView;

public final class b0_2 {
    private b0_2() {
    }

    public static Object j(View view, ContentInfoCompat payload) {
        if (Build.VERSION.SDK_INT >= 31) {
            ContentInfo platform = payload.a != null ? payload.a
                    : new ContentInfo.Builder(payload.b, payload.c).setLinkUri(payload.d).setExtras(payload.e).build();
            ContentInfo rest = view.performReceiveContent(platform);
            return rest == null ? null : new ContentInfoCompat(rest);
        }
        if (!(view instanceof TextView)) {
            return payload;
        }
        TextView text = (TextView) view;
        for (int i = 0; i < payload.b.getItemCount(); i++) {
            text.append(payload.b.getItemAt(i).coerceToText(view.getContext()));
        }
        return null;
    }
}
