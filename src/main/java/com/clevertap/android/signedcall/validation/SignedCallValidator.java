/*
 * Runs the init and call-request checks in a fixed order and returns the first failure. A
 * ValidationResult holding null means every check passed.
 */
package com.clevertap.android.signedcall.validation;

import android.content.Context;
import android.text.TextUtils;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.exception.CallException;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.models.SCCallRequest;
import com.clevertap.android.signedcall.models.SignedCallInitOptions;

public class SignedCallValidator implements IValidator {

    @Override
    public ValidationResult validateInitConfiguration(Context context, SignedCallInitConfiguration config,
            CleverTapAPI cleverTapAPI) {
        // A null context, config, CleverTap instance or init JSON fails before the JSON is parsed.
        if (context == null || config == null || cleverTapAPI == null || config.getInitJson() == null) {
            return new ValidationResult(InitException.InvalidArgumentsException);
        }
        SignedCallInitOptions options = SignedCallInitOptions.fromJson(config.getInitJson());
        // Order matters: JSON with an empty account id and no cuid reports the account-id-or-key
        // failure, never the missing cuid.
        if (TextUtils.isEmpty(options.getAccountId()) || TextUtils.isEmpty(options.getApiKey())) {
            return new ValidationResult(InitException.MissingAccountIdOrApiKeyException);
        }
        if (TextUtils.isEmpty(options.getCuid())) return new ValidationResult(InitException.MissingCuidException);
        return new ValidationResult(null);
    }

    @Override
    public ValidationResult validateCallRequest(Context context, SCCallRequest request) {
        // A missing initiator cuid also yields MissingCuidOfReceiverException, since all three
        // conditions share one result.
        if (request == null || TextUtils.isEmpty(request.getReceiverCuid()) || TextUtils.isEmpty(request.getInitiatorCuid())) {
            return new ValidationResult(CallException.MissingCuidOfReceiverException);
        }
        return new ValidationResult(null);
    }
}
