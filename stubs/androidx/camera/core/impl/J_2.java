// Stand-in for a CameraX live-data observer.
package androidx.camera.core.impl;

public interface J_2 {
    void onChanged(Object value);
}
