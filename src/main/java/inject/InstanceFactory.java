/*
 * Makes a new object each time, with no arguments.
 */
package inject;

public interface InstanceFactory {
    Object create();
}
