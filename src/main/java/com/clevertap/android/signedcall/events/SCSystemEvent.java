package com.clevertap.android.signedcall.events;

/** Events the SDK records through the core SDK instance. */
public enum SCSystemEvent {
    SC_OUTGOING("SCOutgoing"), SC_END("SCEnd");

    private final String name;

    SCSystemEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
