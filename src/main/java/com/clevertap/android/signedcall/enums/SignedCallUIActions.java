/*
 * UI actions, each paired with a fragment tag and an action name; hangup belongs to the "ongoing"
 * tag.
 */
package com.clevertap.android.signedcall.enums;

public enum SignedCallUIActions {
    ACTION_HANGUP("ongoing", "hangup");

    public final String fragmentTag;
    public final String actionName;

    SignedCallUIActions(String fragmentTag, String actionName) {
        this.fragmentTag = fragmentTag;
        this.actionName = actionName;
    }
}
