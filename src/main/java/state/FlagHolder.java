/*
 * Holds a volatile busy flag, so a write is visible across threads.
 */
package state;

public class FlagHolder {
    public volatile boolean busy;
}
