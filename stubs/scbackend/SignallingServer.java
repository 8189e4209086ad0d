// Stand-in for the Signed Call signalling server: Socket.IO on loopback; checks the session token, then answers call requests with a call id.
package scbackend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class SignallingServer {
    private final SocketIOServer server;
    private final int port;
    /** "event cuid outcome", one line per event. */
    public final List<String> eventLog = new CopyOnWriteArrayList<>();

    /** verifier gives the cuid a token was issued to, or null. Port 0 takes an ephemeral port. */
    @SuppressWarnings("rawtypes")
    private SignallingServer(int port, Function<String, String> verifier) throws Exception {
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = probe.getLocalPort();
            }
        }
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("localhost");
        config.setPort(port);
        config.setTransports(Transport.WEBSOCKET);
        server = new SocketIOServer(config);
        server.addEventListener("authenticate", Map.class, (client, data, ack) -> {
            Object jwt = data.get("jwt");
            String cuid = jwt == null ? null : verifier.apply(jwt.toString());
            if (cuid != null) client.set("cuid", cuid);
            eventLog.add("authenticate " + cuid + " " + (cuid != null));
            ack.sendAckData(Collections.singletonMap("success", cuid != null));
        });
        server.addEventListener("call", Map.class, (client, data, ack) -> {
            String cuid = client.get("cuid");
            boolean ok = cuid != null && cuid.equals(data.get("initiator")) && data.get("receiver") != null;
            eventLog.add("call " + cuid + " " + ok);
            ack.sendAckData(ok ? Collections.singletonMap("callId", UUID.randomUUID().toString())
                    : Collections.singletonMap("error", cuid == null ? "not authenticated" : "bad call request"));
        });
        server.start();
    }

    public static SignallingServer start(int port, Function<String, String> verifier) throws Exception {
        return new SignallingServer(port, verifier);
    }

    public String getUrl() {
        return "http://localhost:" + port;
    }

    public void stop() {
        server.stop();
    }
}
