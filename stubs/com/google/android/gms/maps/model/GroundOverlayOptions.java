// Stand-in for Google Maps' ground overlay options.
package com.google.android.gms.maps.model;

public class GroundOverlayOptions {
}
