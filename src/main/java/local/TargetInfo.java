/*
 * Record of a query target with its id, a sequence number and its purpose, each set once in the
 * constructor; TargetCache keys its entries by targetId.
 */
package local;

import sync.QueryTarget;

public class TargetInfo {
    public final QueryTarget target;
    public final int targetId;
    public final long sequenceNumber;
    public final TargetPurpose purpose;

    public TargetInfo(QueryTarget target, int targetId, long sequenceNumber, TargetPurpose purpose) {
        this.target = target;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.purpose = purpose;
    }
}
