// Stand-in for React Native's UI implementation: f(batchId) runs the queued UI operations.
package com.facebook.react.uimanager;

import java.util.ArrayList;
import java.util.List;

public class UIImplementation {
    public final List<Runnable> operations = new ArrayList<>();
    public int lastBatchId = -1;

    public void f(int batchId) {
        List<Runnable> batch = new ArrayList<>(operations);
        operations.clear();
        for (Runnable operation : batch) {
            operation.run();
        }
        lastBatchId = batchId;
    }
}
