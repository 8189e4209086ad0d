// Stand-in for CameraX's session error codes.
package androidx.camera.core.impl;

public enum W_2 {
    SESSION_ERROR_SURFACE_NEEDS_RESET,
    SESSION_ERROR_UNKNOWN
}
