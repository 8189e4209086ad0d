// Stand-in for CameraX's session error listener.
package androidx.camera.core.impl;

public class V_2 {
    public int errorCount;
    public Runnable action;

    public void onError() {
        errorCount++;
        if (action != null) {
            action.run();
        }
    }
}
