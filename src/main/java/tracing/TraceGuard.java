package tracing;

public class TraceGuard {
    public static volatile boolean state;
}
