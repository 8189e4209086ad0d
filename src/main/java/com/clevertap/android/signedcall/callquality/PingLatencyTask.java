/*
 * Times a TCP connect to the signalling server's host and port on a new thread. It hands the
 * result in milliseconds to the listener as a boxed Long in result[0]. A missing server URI, a
 * connect error or a connect slower than the timeout all report the timeout value itself.
 */
package com.clevertap.android.signedcall.callquality;

import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;
import com.clevertap.android.signedcall.utils.SocketIOManager;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Measures a TCP connect to the signalling server in the background; result[0] is the time in ms
 * (the benchmark latency when it cannot connect within it).
 */
public class PingLatencyTask {

    public interface OnCompleteListener {
        void onComplete(Object[] result);
    }

    private final int timeoutMs;
    private OnCompleteListener listener;

    private PingLatencyTask(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public static PingLatencyTask get(SCPubSubEventService service, CallConfig callConfig, int benchmarkPingLatency) {
        // The benchmark latency becomes the connect timeout, so it is also the value reported on
        // failure.
        return new PingLatencyTask(benchmarkPingLatency);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void execute() {
        new Thread(() -> {
            long start = System.nanoTime();
            long elapsed;
            URI uri = SocketIOManager.getServerUri();
            try (Socket socket = new Socket()) {
                if (uri == null) throw new java.io.IOException("no signalling server");
                socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), timeoutMs);
                // Nanoseconds are converted to whole milliseconds, e.g. 42 000 000 ns gives 42.
                elapsed = (System.nanoTime() - start) / 1_000_000;
            } catch (Exception e) {
                elapsed = timeoutMs;
            }
            // Called on the "sc-ping" thread, not the caller's thread. The listener field is read
            // only at this point.
            if (listener != null) listener.onComplete(new Object[]{elapsed});
        }, "sc-ping").start();
    }
}
