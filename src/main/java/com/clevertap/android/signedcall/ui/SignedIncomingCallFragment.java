/*
 * Incoming-call screen: it records itself as the live screen, fills in the caller and colours, and
 * wires accept to switch to the ongoing screen; decline, also reached by back, closes it and runs
 * the call-ended phase.
 */
package com.clevertap.android.signedcall.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.clevertap.android.signedcall.R;
import com.clevertap.android.signedcall.models.SignedCallScreenBranding;

/** A call coming in: the caller's name, accept and decline. */
public class SignedIncomingCallFragment extends SignedCallBaseFragment {
    private TextView callerName;

    @Override
    public int getFragmentView() {
        return R.layout.sc_fragment_incoming;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Recording the tag first lets SignedCallActivity reopen this screen if it is recreated.
        dataStore.setLiveFragmentTag(SCFragmentTag.INCOMING);
        initViews();
        setBranding();
        if (backButtonManager != null) backButtonManager.subscribeToIncomingScreenEvents();
        handleBackPress(this::decline);
    }

    @Override
    public void initViews() {
        callerName = getView().findViewById(R.id.sc_caller_name);
        // The caller shown is the initiator's cuid.
        if (callConfig != null) callerName.setText(callConfig.getInitiatorCuid());
        getView().findViewById(R.id.sc_accept).setOnClickListener(v -> updateViewFragment(SCFragmentTag.ONGOING, callConfig));
        getView().findViewById(R.id.sc_decline).setOnClickListener(v -> decline());
    }

    @Override
    public void setBranding() {
        SignedCallScreenBranding branding = config != null ? config.getBranding() : null;
        if (branding == null) return;
        if (branding.getBgColor() != null) getView().setBackgroundColor(Color.parseColor(branding.getBgColor()));
        // Runs after initViews, which sets callerName; Color.parseColor throws
        // IllegalArgumentException for text it cannot parse, such as a colour without the leading
        // '#'.
        if (branding.getFontColor() != null) callerName.setTextColor(Color.parseColor(branding.getFontColor()));
    }

    private void decline() {
        // The screen is closed before the call-ended phase runs.
        closeScreen(SCFragmentTag.INCOMING);
        executeCallEndedPhase();
    }
}
