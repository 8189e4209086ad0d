package device;

import camera.DeviceUnavailableException;
import java.util.List;

public interface CameraLookup {
    /** The ids in the system's order; callers rely on getting an ArrayList. */
    List<String> getCameraIds() throws DeviceUnavailableException;

    Object openCamera(String id) throws DeviceUnavailableException;
}
