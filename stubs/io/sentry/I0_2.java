// Stand-in for the minified Sentry ScopeCallback.
package io.sentry;

public interface I0_2 {
    void h(I_2 scope);
}
