/*
 * Lets the host app end a running call, bring its call screen back to the front, or read the
 * call's state. Ending a call first checks that the requested fragment tag matches the live tag
 * kept in DataStore. It then publishes a hangup request on the shared pub/sub service, and
 * subscribers to that event carry out the hangup. Returning to the call and reading the state both
 * use the static call fields of SCPubSubState, so they reflect whatever the call flow last stored
 * there.
 */
package com.clevertap.android.signedcall.callmanagement;

import android.content.Context;
import android.content.Intent;

import com.clevertap.android.signedcall.enums.SCCallState;
import com.clevertap.android.signedcall.enums.SignedCallUIActions;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.ui.SignedCallActivity;
import com.clevertap.android.signedcall.utils.DataStore;

public class SCCallController {

    private final DataStore dataStore;
    private final SCPubSubEventService pubSubEventService;


    public SCCallController(DataStore dataStore, SCPubSubEventService pubSubEventService) {
        this.dataStore = dataStore;
        this.pubSubEventService = pubSubEventService;
    }


    /**
     * Only ACTION_HANGUP reaches this from the shown code. If the fragment tag is not the live
     * one, the request is logged and dropped. Otherwise INITIATE_HANGUP is published, which the
     * ongoing-screen listener in SCBackButtonManager handles.
     */
    private void requestTransaction(SignedCallUIActions action) {

        // Checks if the live fragment tag is equal to action fragment tag
        if (!validAction(action.fragmentTag)) {
            SignedCallAPI.getLogger().debug("[SignedCall]", action.actionName + " action is an invalid action");
            return;
        }

        SignedCallAPI.getLogger().debug("[SignedCall]", "executing the requested " + action.actionName + " action");

        pubSubEventService.publish(SCPubSubEvent.INITIATE_HANGUP);

    }

    // Checks if the fragment tag is equal to the live fragment tag
    private boolean validAction(String fragmentTag) {
        // With no live tag stored, every action is invalid. The match is an exact, case-sensitive
        // string comparison.
        if (dataStore.getLiveFragmentTag() != null) {
            return fragmentTag.equals(dataStore.getLiveFragmentTag());
        }
        return false;
    }

    public void endCall() {
        requestTransaction(SignedCallUIActions.ACTION_HANGUP);
    }

    public boolean getBackToCall(Context context) {
        try {
            CallConfig callerData = SCPubSubState.callConfig;
            // Both a stored call config and the busy flag are required. If either is missing,
            // false is returned and nothing is started.
            if (callerData == null || !DataStore.getInstance().isClientBusyOnVoIP()) {
                SignedCallAPI.getLogger().debug("[SignedCall]", "Unable to return to active call: No active call detected.");
                return false;
            }

            Intent intent = SignedCallActivity.getStartIntent(context, callerData);
            // CLEAR_TOP with SINGLE_TOP brings an existing call activity forward instead of
            // stacking another. NEW_TASK lets a non-Activity context start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);

            return true;
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "Error occurred while trying to return to active call", e);
            return false;
        }
    }

    public SCCallState getCallState() {
        SCCallState callState = SCPubSubState.callState;
        // A null state maps to NO_CALL, so callers never receive null.
        return callState == null ? SCCallState.NO_CALL : callState;

    }


}
