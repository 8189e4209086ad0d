/*
 * Produces a new object each time it is called, with no arguments.
 */
package creation;

public interface Creator {
    Object create();
}
