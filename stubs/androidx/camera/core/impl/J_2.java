// Stand-in for a CameraX live-data observer.
package androidx.camera.core.impl;

import androidx.lifecycle.I_2;

public interface J_2 extends I_2 {
}
