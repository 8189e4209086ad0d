// Stand-in for the minified React Native UI block.
package com.facebook.react.uimanager;

public interface a0_2 {
    void i(o_2 views);
}
