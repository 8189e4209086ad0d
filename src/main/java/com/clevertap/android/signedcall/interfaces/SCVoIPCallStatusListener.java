/*
 * Receives each reported call status along with the call's config.
 */
package com.clevertap.android.signedcall.interfaces;

import com.clevertap.android.signedcall.enums.VoIPCallStatus;
import com.clevertap.android.signedcall.models.CallConfig;

public interface SCVoIPCallStatusListener {
    void callStatus(CallConfig callConfig, VoIPCallStatus status);
}
