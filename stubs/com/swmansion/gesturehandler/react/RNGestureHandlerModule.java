// Stand-in for react-native-gesture-handler's module: a(module) runs its queued UI work once.
package com.swmansion.gesturehandler.react;

import java.util.ArrayList;
import java.util.List;

public class RNGestureHandlerModule {
    public final List<Runnable> uiQueue = new ArrayList<>();

    public static void a(RNGestureHandlerModule module) {
        List<Runnable> work = new ArrayList<>(module.uiQueue);
        module.uiQueue.clear();
        for (Runnable job : work) {
            job.run();
        }
    }
}
