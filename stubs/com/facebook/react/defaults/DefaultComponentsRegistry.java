// Stand-in for React Native's DefaultComponentsRegistry: registers the default components.
package com.facebook.react.defaults;

import com.facebook.react.fabric.ComponentFactory;
import java.util.List;

public class DefaultComponentsRegistry {
    public static void register(ComponentFactory factory) {
        factory.a.addAll(List.of("View", "Text", "Image", "ScrollView"));
    }
}
