package insets;

/** Keeps its owner's current insets entry in the host's list. */
public class InsetsCoordinator {
    public InsetsEntry currentEntry;
    public final InsetsHost host;
    public final Object owner;

    public InsetsCoordinator(InsetsHost host, Object owner) {
        this.host = host;
        this.owner = owner;
    }
}
