package ntp;

public final class TimeSync {
    public static final Object lock = new Object();
    /** Guarded by lock. */
    public static boolean initialized;
}
