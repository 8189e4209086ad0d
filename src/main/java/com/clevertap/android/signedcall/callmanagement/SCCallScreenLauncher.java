/*
 * Opens the call screen for an outgoing call, then starts the outgoing ringtone. The intent flags
 * bring an already open call activity forward rather than stacking a new one. NEW_TASK lets any
 * context, including the application context, start it.
 */
package com.clevertap.android.signedcall.callmanagement;

import android.content.Context;
import android.content.Intent;

import com.clevertap.android.signedcall.R;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.ui.SignedCallActivity;
import com.clevertap.android.signedcall.utils.SoundPlayerUtils;

public class SCCallScreenLauncher {

    private static Intent createCallScreenIntent(Context context, CallConfig callerData) {
        Intent intent = SignedCallActivity.getStartIntent(context, callerData);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void launchOutgoingCallScreen(Context context, CallConfig callerData) {
        Intent intent = createCallScreenIntent(context, callerData);
        context.startActivity(intent);
        SoundPlayerUtils.getSoundPlayer().playOutgoingRingtone(context, R.raw.sc_outgoing_tone);
    }

}
