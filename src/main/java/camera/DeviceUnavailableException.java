/*
 * Checked exception that wraps the cause passed to its constructor.
 */
package camera;

public class DeviceUnavailableException extends Exception {
    public DeviceUnavailableException(Throwable cause) {
        super(cause);
    }
}
