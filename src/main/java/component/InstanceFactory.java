/*
 * Builds one instance, reading its dependencies from the given lookup.
 */
package component;

public interface InstanceFactory {
    Object create(ComponentLookup container);
}
