/*
 * Immutable pair of an identifier and a visible label for one action on the missed-call
 * notification, set once in the constructor.
 */
package com.clevertap.android.signedcall.models;

/** A button of the missed-call notification. */
public class MissedCallAction {
    private final String actionId;
    private final String actionLabel;

    public MissedCallAction(String actionId, String actionLabel) {
        this.actionId = actionId;
        this.actionLabel = actionLabel;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionLabel() {
        return actionLabel;
    }
}
