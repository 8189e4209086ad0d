/*
 * Lists camera ids and reads one camera's characteristics through CameraManager. It turns the
 * platform's access errors into DeviceUnavailableException.
 */
package device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import camera.DeviceUnavailableException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Looks cameras up through the system camera service; a camera is its characteristics. */
public class CameraManagerLookup implements CameraLookup {
    private final CameraManager manager;

    public CameraManagerLookup(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public List<String> getCameraIds() throws DeviceUnavailableException {
        try {
            // Copies the system's array into a new ArrayList in the same order, as the interface
            // requires.
            return new ArrayList<>(Arrays.asList(manager.getCameraIdList()));
        } catch (CameraAccessException e) {
            throw new DeviceUnavailableException(e);
        }
    }

    @Override
    public Object openCamera(String id) throws DeviceUnavailableException {
        try {
            // An unknown id makes CameraManager throw IllegalArgumentException, and that is
            // reported the same way as an access failure.
            return manager.getCameraCharacteristics(id);
        } catch (CameraAccessException | IllegalArgumentException e) {
            throw new DeviceUnavailableException(e);
        }
    }
}
