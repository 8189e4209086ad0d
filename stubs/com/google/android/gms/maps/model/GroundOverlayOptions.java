// Stand-in for Google Maps' ground overlay options: where and how transparent.
package com.google.android.gms.maps.model;

public class GroundOverlayOptions {
    public double north;
    public double east;
    public double south;
    public double west;
    public float transparency;
}
