// Stand-in for a minified Sentry callback taking a React Native callback.
package io.sentry;

public interface E0_2 {
    void g(com.facebook.react.devsupport.v_2 callback);
}
