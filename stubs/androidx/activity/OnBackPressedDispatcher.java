// Stand-in for androidx.activity's back-press dispatcher: the newest enabled callback wins, else the fallback runs.
package androidx.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OnBackPressedDispatcher {
    final List<OnBackPressedCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /**
     * The owner is ignored here, whereas androidx enables the callback only while the owner's
     * lifecycle is started.
     */
    public void addCallback(ComponentActivity owner, OnBackPressedCallback callback) {
        callback.dispatcher = this;
        callbacks.add(callback);
    }

    public void onBackPressed() {
        List<OnBackPressedCallback> copy = new ArrayList<>(callbacks);
        for (int i = copy.size() - 1; i >= 0; i--) {
            if (copy.get(i).isEnabled()) {
                copy.get(i).handleOnBackPressed();
                return;
            }
        }
        if (fallback != null) fallback.run();
    }
}
