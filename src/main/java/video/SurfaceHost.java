package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a surface, its surface texture and a list of listeners, all public and with no logic.
 */
public class SurfaceHost {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final List<SurfaceListener> listeners = new ArrayList<>();
}
