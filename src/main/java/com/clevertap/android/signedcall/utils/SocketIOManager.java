/*
 * Manages a single Socket.IO signalling connection held in static fields, keeping the credentials
 * from the last connect for reopening. Each open tears down the previous socket, builds a
 * WebSocket-only client and authenticates on every connect. It routes "declined" to the signalling
 * observer and "answered" and "hangup" to the call observer.
 */
package com.clevertap.android.signedcall.utils;

import com.clevertap.android.signedcall.components.socket.calling.CallSockEventsObserver;
import com.clevertap.android.signedcall.components.socket.signalling.SigSockEventsObserver;
import com.clevertap.android.signedcall.enums.CallStatus;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.SignedCallSocketConfig;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;

import java.net.URI;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one Socket.IO signalling connection. After connecting it sends the session's JWT
 * ("authenticate"); the server's positive ack makes it authenticated (ON_SIGSOCK_AUTHENTICATED).
 */
public class SocketIOManager {
    private static Socket socket;
    private static String jwt;
    private static SignedCallSocketConfig config;
    private static volatile boolean authenticated;
    private static volatile SigSockEventsObserver sigSockEventsObserver;
    private static volatile CallSockEventsObserver callSockEventsObserver;

    public static void setObservers(SigSockEventsObserver sigObserver, CallSockEventsObserver callObserver) {
        sigSockEventsObserver = sigObserver;
        callSockEventsObserver = callObserver;
    }

    public static synchronized void connect(String signallingJwt, SignedCallSocketConfig socketConfig) {
        jwt = signallingJwt;
        config = socketConfig;
        open();
    }

    private static synchronized void open() {
        // Closing the previous socket first keeps at most one connection alive.
        disconnect();
        // Without a JWT, config or URL the manager stays disconnected and only logs. Reopening
        // after resetSocketConfiguration ends here as well.
        if (jwt == null || config == null || config.getUrl() == null) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "no signalling configuration to connect with");
            return;
        }
        IO.Options options = IO.Options.builder()
                .setTransports(new String[]{WebSocket.NAME})
                .setReconnectionDelay(config.getReconnectionDelay())
                .build();
        Socket s = IO.socket(URI.create(config.getUrl()), options);
        // The token is captured per socket, so every connect of this socket, including Socket.IO's
        // automatic reconnects, re-authenticates with the same JWT.
        String token = jwt;
        s.on(Socket.EVENT_CONNECT, args -> {
            try {
                s.emit("authenticate", new JSONObject().put("jwt", token), (Ack) reply -> onAuthReply(reply));
            } catch (JSONException e) {
                SignedCallAPI.getLogger().debug("[SignedCall]", "cannot authenticate: " + e);
            }
        });
        // Any disconnect clears the flag; it turns true again only after the next positive
        // authenticate ack.
        s.on(Socket.EVENT_DISCONNECT, args -> authenticated = false);
        s.on("declined", args -> {
            SigSockEventsObserver observer = sigSockEventsObserver;
            String reason = args.length > 0 && args[0] instanceof JSONObject ? ((JSONObject) args[0]).optString("reason") : "";
            // Only the exact reason "BUSY_ON_ANOTHER_CALL" maps to the busy decline. Any other
            // reason, a missing one or a non-object payload counts as user-initiated.
            if (observer != null) observer.onCallDeclined("BUSY_ON_ANOTHER_CALL".equals(reason)
                    ? CallStatus.DeclineReason.BUSY_ON_ANOTHER_CALL : CallStatus.DeclineReason.USER_INITIATED);
        });
        s.on("answered", args -> publishCallEvent(SCPubSubEvent.UPDATE_UI_STATE_TO_CONNECTED));
        s.on("hangup", args -> publishCallEvent(SCPubSubEvent.ON_HANGUP_CALL));
        // Assigned before connect() so emit and isSocketReconnecting see the new socket while it
        // is still connecting.
        socket = s;
        s.connect();
    }

    private static void onAuthReply(Object[] reply) {
        // Accepted only when the first ack argument is a JSON object whose "success" is true, as
        // in {"success":true}. A refusal sets the flag false and notifies no observer.
        boolean ok = reply.length > 0 && reply[0] instanceof JSONObject && ((JSONObject) reply[0]).optBoolean("success");
        SignedCallAPI.getLogger().debug("[SignedCall]", "signalling authentication " + (ok ? "accepted" : "refused"));
        authenticated = ok;
        // The observer is read into a local once, since setObservers may swap the volatile field
        // between the null check and the call.
        SigSockEventsObserver observer = sigSockEventsObserver;
        if (ok && observer != null) observer.onEvent(SCPubSubEvent.ON_SIGSOCK_AUTHENTICATED);
    }

    private static void publishCallEvent(SCPubSubEvent event) {
        CallSockEventsObserver observer = callSockEventsObserver;
        if (observer != null) observer.onEvent(event);
    }

    /** Sends an event with an ack; false when there is no connection. */
    public static boolean emit(String event, JSONObject data, Ack ack) {
        Socket s = socket;
        // True means only that the event was handed to a connected socket, not that the server
        // received it.
        if (s == null || !s.connected()) return false;
        s.emit(event, data, ack);
        return true;
    }

    public static synchronized void disconnect() {
        // The flag is cleared directly because off() below removes the disconnect handler that
        // would otherwise clear it.
        authenticated = false;
        if (socket != null) {
            socket.off();
            socket.close();
            socket = null;
        }
    }

    public static synchronized void resetSocketConfiguration() {
        disconnect();
        jwt = null;
        config = null;
    }

    public static boolean isAuthenticated() {
        return authenticated;
    }

    public static synchronized boolean isSocketReconnecting() {
        return socket != null && !socket.connected() && socket.isActive();
    }

    public static void disconnectAndReconnect() {
        // Reopens with the stored JWT and config, replacing the current socket even when it is
        // connected.
        open();
    }

    /** host and port of the signalling server, or null. */
    public static synchronized URI getServerUri() {
        // Returns the whole configured URL as a URI; URI.create throws IllegalArgumentException
        // for a malformed URL.
        return config == null || config.getUrl() == null ? null : URI.create(config.getUrl());
    }
}
