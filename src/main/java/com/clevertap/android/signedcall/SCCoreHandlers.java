/*
 * Bundles four call-handling components and hands them out through getters: the signalling socket
 * handler, the controller manager, the lifecycle handler and the microphone handler.
 * SignedCallFactory constructs all four. The references are final and set once, so every caller
 * gets the same instances for the lifetime of this object.
 */
package com.clevertap.android.signedcall;

import com.clevertap.android.signedcall.callmanagement.SCControllerManager;
import com.clevertap.android.signedcall.components.socket.signalling.SignallingSocketHandler;

public class SCCoreHandlers {
    private final SignallingSocketHandler signallingSocketHandler;
    private final SCControllerManager controllerManager;
    private final ISCVoIPCallLifeCycle voIPCallLifecycleHandler;
    private final SCSipHandler sipHandler;

    public SCCoreHandlers(SignallingSocketHandler signallingSocketHandler, SCControllerManager controllerManager,
            ISCVoIPCallLifeCycle voIPCallLifecycleHandler, SCSipHandler sipHandler) {
        this.signallingSocketHandler = signallingSocketHandler;
        this.controllerManager = controllerManager;
        this.voIPCallLifecycleHandler = voIPCallLifecycleHandler;
        this.sipHandler = sipHandler;
    }

    public SignallingSocketHandler getSignallingSocketHandler() {
        return signallingSocketHandler;
    }

    public SCControllerManager getControllerManager() {
        return controllerManager;
    }

    /**
     * SignedCallFactory passes this same handler to the back-button manager, and the handler
     * passes itself to SCCallFailureHandler.
     */
    public ISCVoIPCallLifeCycle getVoIPCallLifecycleHandler() {
        return voIPCallLifecycleHandler;
    }

    public SCSipHandler getSipHandler() {
        return sipHandler;
    }
}
