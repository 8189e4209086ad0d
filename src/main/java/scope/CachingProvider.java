/*
 * Uses double-checked locking: a volatile read serves the cached value, and only the first calls
 * synchronize to ask the delegate.
 */
package scope;

import javax.inject.Provider;

/** Asks its delegate once and returns that object on every later call. */
public final class CachingProvider implements Provider<Object> {
    /**
     * The sentinel is private, so a delegate that returns null is cached as well and never asked
     * again.
     */
    private static final Object UNSET = new Object();

    private Provider<?> delegate;
    private volatile Object instance = UNSET;

    private CachingProvider(Provider<?> delegate) {
        this.delegate = delegate;
    }

    public static Provider wrap(Provider<?> delegate) {
        return new CachingProvider(delegate);
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = delegate.get();
                    instance = result;
                    // Dropping the delegate lets it be collected; it is never read again once
                    // instance has been set.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
