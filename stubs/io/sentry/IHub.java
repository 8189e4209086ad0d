// Stand-in for Sentry's hub.
package io.sentry;

public interface IHub {
    Object q(Object event, Hint hint);
}
