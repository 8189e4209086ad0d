/*
 * Empty class; the LoaderCallback methods take it as their loadable parameter.
 */
package loader;

public class Loadable {
}
