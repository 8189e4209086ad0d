/*
 * Pairs an owner object with a mutable cancelled flag.
 */
package reopen;

public class ReopenTask {
    public final Object owner;
    public boolean cancelled;

    public ReopenTask(Object owner) {
        this.owner = owner;
    }
}
