/*
 * Holds two public boolean flags, active and blocked, both false at first.
 */
package toggle;

public class ToggleState {
    public boolean active;
    public boolean blocked;
}
