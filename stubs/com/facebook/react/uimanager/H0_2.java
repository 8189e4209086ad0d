// Stand-in for a minified React Native view-manager registry: lazy through a resolver, or an eager list.
package com.facebook.react.uimanager;

import java.util.List;

public class H0_2 {
    public final q9.a_2 a;
    public final List<?> b;

    public H0_2(q9.a_2 resolver) {
        a = resolver;
        b = null;
    }

    public H0_2(List<?> managers) {
        a = null;
        b = managers;
    }
}
