// Stand-in for a minified Sentry transaction listener.
package io.sentry;

public interface J1_2 {
    void e(H1_2 session);
}
