// Stand-in for a minified React Native callback of a given kind.
package com.facebook.react.devsupport;

public class v_2 {
    public final int a;

    public v_2(int kind) {
        a = kind;
    }
}
