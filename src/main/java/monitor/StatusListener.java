/*
 * Receives the result of a status check as a Boolean.
 */
package monitor;

public interface StatusListener {
    void onResult(Boolean ok);
}
