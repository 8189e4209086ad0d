/*
 * Checked exception wrapping a cause; its message is the cause's toString().
 */
package camera;

public class SetupException extends Exception {
    public SetupException(Throwable cause) {
        super(cause);
    }
}
