// Stand-in for the minified androidx ContentInfoCompat builder.
package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {
    void b(Uri link);

    void a(Bundle extras);

    ContentInfoCompat build();
}
