/*
 * Shows one call screen, chosen from the stored live screen tag or, when none is stored, from the
 * call direction, and passes it the CallConfig from the launch intent.
 */
package com.clevertap.android.signedcall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.clevertap.android.signedcall.R;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.utils.DataStore;

/** Hosts the call screens; the first one is the live screen (back to a call) or the call's direction. */
public class SignedCallActivity extends FragmentActivity {

    /**
     * The CallConfig travels as a Parcelable extra under "callConfig", the key onCreate reads.
     */
    public static Intent getStartIntent(Context context, CallConfig callConfig) {
        return new Intent(context, SignedCallActivity.class).putExtra("callConfig", callConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_activity_call);
        CallConfig callConfig = getIntent().getParcelableExtra("callConfig");
        if (callConfig == null) {
            finish();
            return;
        }
        String tag = DataStore.getInstance().getLiveFragmentTag();
        // A stored tag reopens the screen last shown, e.g. ONGOING when returning to a running
        // call; otherwise "incoming" picks INCOMING and any other direction OUTGOING.
        if (tag == null) {
            tag = "incoming".equals(callConfig.getCallDirection())
                    ? SignedCallBaseFragment.SCFragmentTag.INCOMING : SignedCallBaseFragment.SCFragmentTag.OUTGOING;
        }
        // Any tag other than ONGOING or INCOMING builds the outgoing screen.
        SignedCallBaseFragment screen = SignedCallBaseFragment.SCFragmentTag.ONGOING.equals(tag)
                ? new SignedOngoingCallFragment() : SignedCallBaseFragment.SCFragmentTag.INCOMING.equals(tag)
                ? new SignedIncomingCallFragment() : new SignedOutgoingCallFragment();
        Bundle args = new Bundle();
        args.putParcelable("callConfig", callConfig);
        screen.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, screen, tag).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the new intent, but the shown screen is not rebuilt here.
        setIntent(intent);
    }
}
