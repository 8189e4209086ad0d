/*
 * Ongoing-call screen: on view creation it registers as the current instance and live screen,
 * shows the peer, wires mute, speaker and hangup, and listens for hangup events that close it.
 * Static getInstance lets other code reach the visible screen to flip the speaker or update the
 * Bluetooth control. Back only finishes the activity.
 */
package com.clevertap.android.signedcall.ui;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.clevertap.android.signedcall.R;
import com.clevertap.android.signedcall.callmanagement.backButtonSupport.SCCallStateManager;
import com.clevertap.android.signedcall.enums.BluetoothControllerVisibility;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.SignedCallScreenBranding;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventListener;

/** The connected call: peer, mute, speaker, Bluetooth and hangup. */
public class SignedOngoingCallFragment extends SignedCallBaseFragment {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever no ongoing screen
     * holds a view.
     */
    private static SignedOngoingCallFragment instance;
    private TextView peerName;
    private CompoundButton speaker;
    private CompoundButton bluetooth;

    /**
     * One listener serves both hangup events, so the first to arrive removes it from both and
     * closes the screen.
     */
    private final SCPubSubEventListener endListener = new SCPubSubEventListener() {
        @Override
        public Class<?> getSubscriberClass() {
            return SignedOngoingCallFragment.class;
        }

        @Override
        public void onEventTriggered(SCPubSubEvent event, Object... args) {
            // Removing both subscriptions keeps a second hangup event from closing the screen
            // again.
            pubSubEventService.unsubscribe(SCPubSubEvent.INITIATE_HANGUP, this);
            pubSubEventService.unsubscribe(SCPubSubEvent.ON_HANGUP_CALL, this);
            closeScreen(SCFragmentTag.ONGOING);
        }
    };

    /** The screen on display, or null. */
    public static SignedOngoingCallFragment getInstance() {
        return instance;
    }

    @Override
    public int getFragmentView() {
        return R.layout.sc_fragment_ongoing;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Marks this fragment as the live screen so a recreated SignedCallActivity returns here.
        instance = this;
        dataStore.setLiveFragmentTag(SCFragmentTag.ONGOING);
        initViews();
        setBranding();
        if (backButtonManager != null) backButtonManager.subscribeToOngoingScreenEvents();
        if (pubSubEventService != null) {
            pubSubEventService.subscribe(SCPubSubEvent.INITIATE_HANGUP, endListener);
            pubSubEventService.subscribe(SCPubSubEvent.ON_HANGUP_CALL, endListener);
        }
        // Back leaves the call running; getBackToCall brings the screen back.
        handleBackPress(() -> getFragmentActivity().finish());
    }

    @Override
    public void onDestroyView() {
        // Clears the reference only if it still points here, so a newer screen that already
        // registered is kept.
        if (instance == this) instance = null;
    }

    @Override
    public void initViews() {
        View root = getView();
        peerName = root.findViewById(R.id.sc_peer_name);
        if (callConfig != null) {
            // The peer is the caller on incoming calls and the receiver otherwise.
            peerName.setText("incoming".equals(callDirection) ? callConfig.getInitiatorCuid() : callConfig.getReceiverCuid());
        }
        CompoundButton mute = root.findViewById(R.id.sc_mute);
        mute.setOnCheckedChangeListener((b, on) -> {
            SCCallStateManager.setMuted(on);
            if (on) coreState.getCoreHandlers().getSipHandler().mute();
            else coreState.getCoreHandlers().getSipHandler().unmute();
        });
        speaker = root.findViewById(R.id.sc_speaker);
        speaker.setOnClickListener(v -> switchSpeakerState());
        bluetooth = root.findViewById(R.id.sc_bluetooth);
        // Hangup is delegated to the call controller; this handler does not close the screen
        // itself.
        root.findViewById(R.id.sc_hangup).setOnClickListener(v -> SignedCallAPI.getInstance().getCallController().endCall());
    }

    @Override
    public void setBranding() {
        SignedCallScreenBranding branding = config != null ? config.getBranding() : null;
        if (branding == null) return;
        if (branding.getBgColor() != null) getView().setBackgroundColor(Color.parseColor(branding.getBgColor()));
        if (branding.getFontColor() != null) peerName.setTextColor(Color.parseColor(branding.getFontColor()));
    }

    /**
     * Flips the stored speaker flag and applies it to AudioManager and the button; e.g. off
     * becomes on.
     */
    public void switchSpeakerState() {
        boolean on = !SCCallStateManager.isSpeakerOn();
        SCCallStateManager.setSpeakerOn(on);
        Context fragmentContext = getFragmentContext();
        // Without an attached context only the flag and button change, leaving audio routing as it
        // was.
        if (fragmentContext != null) ((AudioManager) fragmentContext.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(on);
        if (speaker != null) speaker.setChecked(on);
    }

    /**
     * HIDDEN removes the button, FULL shows it enabled, and any other value shows it disabled.
     */
    public void setBluetoothControllerVisibility(BluetoothControllerVisibility visibility) {
        if (bluetooth == null) return;
        bluetooth.setVisibility(visibility == BluetoothControllerVisibility.HIDDEN ? View.GONE : View.VISIBLE);
        bluetooth.setEnabled(visibility == BluetoothControllerVisibility.FULL);
    }

    /**
     * Only the checked state changes; audio routing is left to the caller.
     */
    public void setBlueToothOn(boolean on) {
        if (bluetooth != null) bluetooth.setChecked(on);
    }
}
