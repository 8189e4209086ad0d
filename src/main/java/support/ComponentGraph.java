/*
 * Holds seven provider fields for one built component, all public and mutable, with no logic of
 * its own.
 */
package support;

import javax.inject.Provider;

/** The providers of one built component. */
public class ComponentGraph {
    public Provider cachedZero;
    public Provider cachedTwo;
    public Provider factoryOne;
    public Provider bindingZero;
    public Provider bindingOne;
    public Provider bindingTwo;
    public Provider bindingThree;
}
