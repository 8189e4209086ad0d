/*
 * An empty class with no members.
 */
package deps;

public class SharedDependency {
}
