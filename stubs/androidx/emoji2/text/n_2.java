// Stand-in for AndroidX EmojiCompat's font-request metadata loader.
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;
import java.util.concurrent.Executor;

public class n_2 implements h_2 {
    public final Context a;
    public final Uri uri;
    public final Object d = new Object();
    public Executor f;
    public j_2 h;
    /** The load step, run on f once a callback is set. */
    public Runnable loadStep;

    public n_2(Context a, Uri uri) {
        this.a = a;
        this.uri = uri;
    }

    @Override
    public void a(j_2 callback) {
        Executor executor;
        synchronized (d) {
            h = callback;
            executor = f;
        }
        if (loadStep != null) {
            if (executor != null) {
                executor.execute(loadStep);
            } else {
                new Thread(loadStep, "emojiCompat").start();
            }
        }
    }
}
