// Stand-in for React Native's FabricUIManager: what it was built from.
package com.facebook.react.fabric;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.uimanager.H0_2;

public class FabricUIManager implements UIManager {
    public final ReactApplicationContext a;
    public final ComponentFactory b;
    public final ReactNativeConfig c;
    public final H0_2 d;

    /**
     * Only stores its arguments; React Native's also builds a MountingManager.
     */
    public FabricUIManager(ReactApplicationContext context, ComponentFactory factory, ReactNativeConfig config, H0_2 registry) {
        a = context;
        b = factory;
        c = config;
        d = registry;
    }
}
