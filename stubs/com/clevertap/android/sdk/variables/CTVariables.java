// Stand-in for the core analytics SDK's variables registry: its "variables changed" callbacks.
package com.clevertap.android.sdk.variables;

import java.util.ArrayList;
import java.util.List;

public class CTVariables {
    public final List<Runnable> changedCallbacks = new ArrayList<>();

    public static void a(CTVariables variables) {
        for (Runnable callback : new ArrayList<>(variables.changedCallbacks)) {
            callback.run();
        }
    }
}
