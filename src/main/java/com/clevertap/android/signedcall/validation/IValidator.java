/*
 * Contract for checking SDK init inputs and outgoing call requests; each check reports its outcome
 * as a ValidationResult.
 */
package com.clevertap.android.signedcall.validation;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.models.SCCallRequest;

public interface IValidator {
    ValidationResult validateInitConfiguration(Context context, SignedCallInitConfiguration config, CleverTapAPI cleverTapAPI);

    ValidationResult validateCallRequest(Context context, SCCallRequest callRequest);
}
