/*
 * An exception carrying a numeric code next to its message.
 */
package errors;

public class ModelException extends Exception {
    private final int code;

    public ModelException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
