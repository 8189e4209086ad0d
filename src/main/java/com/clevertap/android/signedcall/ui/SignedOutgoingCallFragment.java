/*
 * Drives the outgoing-call screen. When its view is created it marks OUTGOING as the live screen,
 * shows the receiver's cuid, applies branding and subscribes a listener for the connected event.
 * If that event arrives first, the listener removes itself and swaps in the ongoing screen with
 * the same call config. If the user cancels first, by button or back press, cancel removes the
 * listener, asks backButtonManager to cancel the call, closes this screen and runs the call-ended
 * phase.
 */
package com.clevertap.android.signedcall.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.clevertap.android.signedcall.R;
import com.clevertap.android.signedcall.models.SignedCallScreenBranding;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventListener;

/** Calling: the callee's name and a cancel button; switches to the ongoing screen once answered. */
public class SignedOutgoingCallFragment extends SignedCallBaseFragment {
    private TextView calleeName;

    /**
     * Fires at most once: it unsubscribes itself before switching screens, so a repeated connected
     * event cannot open the ongoing screen twice. It is only subscribed when pubSubEventService is
     * non-null, so the call inside needs no null check.
     */
    private final SCPubSubEventListener connectedListener = new SCPubSubEventListener() {
        @Override
        public Class<?> getSubscriberClass() {
            return SignedOutgoingCallFragment.class;
        }

        @Override
        public void onEventTriggered(SCPubSubEvent event, Object... args) {
            pubSubEventService.unsubscribe(SCPubSubEvent.UPDATE_UI_STATE_TO_CONNECTED, this);
            updateViewFragment(SCFragmentTag.ONGOING, callConfig);
        }
    };

    @Override
    public int getFragmentView() {
        return R.layout.sc_fragment_outgoing;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        dataStore.setLiveFragmentTag(SCFragmentTag.OUTGOING);
        // initViews must run before setBranding, which sets the text color on calleeName and would
        // otherwise find the field still null.
        initViews();
        setBranding();
        if (backButtonManager != null) backButtonManager.subscribeToOutgoingScreenEvents();
        if (pubSubEventService != null) pubSubEventService.subscribe(SCPubSubEvent.UPDATE_UI_STATE_TO_CONNECTED, connectedListener);
        handleBackPress(this::cancel);
    }

    @Override
    public void initViews() {
        calleeName = getView().findViewById(R.id.sc_callee_name);
        if (callConfig != null) calleeName.setText(callConfig.getReceiverCuid());
        getView().findViewById(R.id.sc_cancel).setOnClickListener(v -> cancel());
    }

    @Override
    public void setBranding() {
        SignedCallScreenBranding branding = config != null ? config.getBranding() : null;
        if (branding == null) return;
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for any other string.
        if (branding.getBgColor() != null) getView().setBackgroundColor(Color.parseColor(branding.getBgColor()));
        if (branding.getFontColor() != null) calleeName.setTextColor(Color.parseColor(branding.getFontColor()));
    }

    private void cancel() {
        // Unsubscribing first keeps a connected event that arrives during teardown from opening
        // the ongoing screen for a call that was just cancelled.
        if (pubSubEventService != null) pubSubEventService.unsubscribe(SCPubSubEvent.UPDATE_UI_STATE_TO_CONNECTED, connectedListener);
        if (backButtonManager != null) backButtonManager.cancelCall(appContext, callConfig);
        closeScreen(SCFragmentTag.OUTGOING);
        executeCallEndedPhase();
    }
}
