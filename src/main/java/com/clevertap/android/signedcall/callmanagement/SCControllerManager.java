/*
 * Holds a single SCCallController for later lookup. Both initializeCallManager and
 * setDCCallManager replace it, and getCallController returns null until one is set.
 */
package com.clevertap.android.signedcall.callmanagement;

public class SCControllerManager {
    private SCCallController callController;

    public SCControllerManager() {
    }

    public SCCallController getCallController() {
        return callController;
    }

    public void initializeCallManager(SCCallController controller) {
        setDCCallManager(controller);
    }

    public void setDCCallManager(SCCallController controller) {
        callController = controller;
    }
}
