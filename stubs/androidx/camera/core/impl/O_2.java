// Stand-in for CameraX's holder of the default camera configuration.
package androidx.camera.core.impl;

public class O_2 {
    public static final w_2 c = new w_2();
}
