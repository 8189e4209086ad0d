// Stand-in for React Native's UI manager module.
package com.facebook.react.uimanager;

public class UIManagerModule {
    private final UIImplementation uiImplementation = new UIImplementation();

    public UIImplementation getUIImplementation() {
        return uiImplementation;
    }
}
