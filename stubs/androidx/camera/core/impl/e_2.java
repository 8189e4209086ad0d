// Stand-in for a CameraX deferred action: runs its stored action once.
package androidx.camera.core.impl;

public class e_2 {
    private Runnable action;

    public e_2(Runnable action) {
        this.action = action;
    }

    public void a() {
        Runnable pending = action;
        action = null;
        if (pending != null) {
            pending.run();
        }
    }
}
