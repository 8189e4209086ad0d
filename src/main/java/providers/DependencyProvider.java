/*
 * Empty class; AssembledService takes four instances of it.
 */
package providers;

public class DependencyProvider {
}
