/*
 * Resolves a component from its qualified key, returning the instance stored for it.
 */
package component;

public interface ComponentLookup {
    Object get(QualifiedKey key);
}
