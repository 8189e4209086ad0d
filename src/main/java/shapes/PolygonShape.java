/*
 * Empty class handed to PolygonClickListener when a polygon is pressed.
 */
package shapes;

public class PolygonShape {
}
