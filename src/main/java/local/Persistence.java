package local;

import java.util.function.Supplier;

/** Runs transactions one at a time; each gets the next sequence number. */
public class Persistence {
    private long sequenceNumber;

    public synchronized <T> T runTransaction(String action, Supplier<T> operation) {
        sequenceNumber++;
        return operation.get();
    }

    public Persistence referenceDelegate() {
        return this;
    }

    public synchronized long currentSequenceNumber() {
        return sequenceNumber;
    }
}
