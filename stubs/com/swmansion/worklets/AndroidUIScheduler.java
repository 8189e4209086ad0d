// Stand-in for react-native-worklets' UI scheduler: b is the active flag, triggerUI runs the queued jobs.
package com.swmansion.worklets;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AndroidUIScheduler {
    public final AtomicBoolean b = new AtomicBoolean(true);
    public final List<Runnable> uiJobs = new ArrayList<>();

    public void triggerUI() {
        List<Runnable> jobs = new ArrayList<>(uiJobs);
        uiJobs.clear();
        for (Runnable job : jobs) {
            job.run();
        }
    }
}
