// Stand-in for CameraX's camera configuration type.
package androidx.camera.core.impl;

public class w_2 {
}
