// Stand-in for React Native's Fabric ComponentFactory: the registered component names.
package com.facebook.react.fabric;

import java.util.ArrayList;
import java.util.List;

public class ComponentFactory {
    public final List<String> a = new ArrayList<>();
}
