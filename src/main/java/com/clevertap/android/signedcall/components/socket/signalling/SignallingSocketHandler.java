/*
 * Closes the signalling connection through the shared socket manager.
 */
package com.clevertap.android.signedcall.components.socket.signalling;

import com.clevertap.android.signedcall.utils.SocketIOManager;

public class SignallingSocketHandler {
    public void disconnectSocket() {
        SocketIOManager.disconnect();
    }
}
