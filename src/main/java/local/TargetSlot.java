/*
 * Mutable pair of a target id and its TargetInfo, both public and unset until assigned.
 */
package local;

public class TargetSlot {
    public int targetId;
    public TargetInfo targetData;
}
