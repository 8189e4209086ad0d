// Stand-in for React Native's FabricUIManagerProviderImpl.
package com.facebook.react.fabric;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.bridge.UIManagerProvider;
import com.facebook.react.uimanager.H0_2;

public class FabricUIManagerProviderImpl implements UIManagerProvider {
    private final ComponentFactory a;
    private final ReactNativeConfig b;
    private final H0_2 c;

    public FabricUIManagerProviderImpl(ComponentFactory factory, ReactNativeConfig config, H0_2 registry) {
        a = factory;
        b = config;
        c = registry;
    }

    @Override
    public UIManager createUIManager(ReactApplicationContext context) {
        // Builds the manager only; the real provider also registers a native Fabric binding.
        return new FabricUIManager(context, a, b, c);
    }
}
