/*
 * Pairs a target object with the StatusListener to notify; both fields are final.
 */
package monitor;

public class StatusCheck {
    public final Object target;
    public final StatusListener listener;

    public StatusCheck(Object target, StatusListener listener) {
        this.target = target;
        this.listener = listener;
    }
}
