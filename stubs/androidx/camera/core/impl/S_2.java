// Stand-in for CameraX's configuration provider interface.
package androidx.camera.core.impl;

public interface S_2 {
    w_2 getConfig();
}
