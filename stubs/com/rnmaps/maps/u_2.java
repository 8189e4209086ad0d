// Stand-in for react-native-maps' animated route: base and progress lines, points, colours and percent.
package com.rnmaps.maps;

import java.util.ArrayList;
import java.util.List;

public class u_2 {
    public LineLayer b = new LineLayer();
    public LineLayer c = new LineLayer();
    public List<Object> d = new ArrayList<>();
    public int e;
    public int n;
    public float q;
}
