// Stand-in for Facebook Login's device auth dialog: o() polls the pending device login once.
package com.facebook.login;

public class DeviceAuthDialog {
    public boolean completed;
    public int pollCount;
    public Runnable pollAction;

    public void o() {
        if (completed) {
            return;
        }
        pollCount++;
        if (pollAction != null) {
            pollAction.run();
        }
    }
}
