// Stand-in for AndroidX EmojiCompat's loader callback: forwards the outcome, then shuts down the load executor.
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;
import loading.LoadCallback;

public class j_2 extends LoadCallback {
    private final LoadCallback callback;
    private final ThreadPoolExecutor executor;

    public j_2(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
