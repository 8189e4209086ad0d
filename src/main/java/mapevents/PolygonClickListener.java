/*
 * Callback that receives a PolygonShape through onPolygonPress.
 */
package mapevents;

import shapes.PolygonShape;

public interface PolygonClickListener {
    void onPolygonPress(PolygonShape polygon);
}
