/*
 * Value key built over a period uid.
 */
package source;

/** Identifies a media period by its uid. */
public final class PeriodKey {
    public final Object periodUid;

    public PeriodKey(Object periodUid) {
        this.periodUid = periodUid;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash both come from the uid, so keys work in hash maps; the uid must not be
        // null.
        return o instanceof PeriodKey && ((PeriodKey) o).periodUid.equals(periodUid);
    }

    @Override
    public int hashCode() {
        return periodUid.hashCode();
    }
}
