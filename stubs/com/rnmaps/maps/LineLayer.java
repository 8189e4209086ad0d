// Stand-in for react-native-maps' drawn polyline: its points, colour and visibility.
package com.rnmaps.maps;

import java.util.ArrayList;
import java.util.List;

public class LineLayer {
    public List<Object> points = new ArrayList<>();
    public int color;
    public boolean visible;

    public void e(List<Object> points) {
        this.points = points;
    }

    public void c(int argb) {
        color = argb;
    }

    public void f(boolean visible) {
        this.visible = visible;
    }
}
