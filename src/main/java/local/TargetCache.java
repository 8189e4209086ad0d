/*
 * Keeps listen targets in a map keyed by target id, with counters that saveMetadata snapshots into
 * a string.
 */
package local;

import java.util.HashMap;
import java.util.Map;

public class TargetCache {
    public final Map<Integer, TargetInfo> targets = new HashMap<>();
    public int highestTargetId;
    public long highestSequenceNumber;
    public long targetCount;
    /** "highestTargetId,highestSequenceNumber,targetCount" as last saved. */
    public String savedMetadata;

    /**
     * A second target with the same id replaces the first, and the counters are left unchanged.
     */
    public void addTarget(TargetInfo info) {
        targets.put(info.targetId, info);
    }

    public void saveMetadata() {
        savedMetadata = highestTargetId + "," + highestSequenceNumber + "," + targetCount;
    }
}
