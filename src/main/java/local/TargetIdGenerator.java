/*
 * Holds the next target id in a mutable public field, set at construction.
 */
package local;

public class TargetIdGenerator {
    public int nextId;

    public TargetIdGenerator(int nextId) {
        this.nextId = nextId;
    }
}
