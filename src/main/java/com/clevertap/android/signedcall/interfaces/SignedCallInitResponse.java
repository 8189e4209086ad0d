/*
 * Told when init finishes, with success or with an InitException.
 */
package com.clevertap.android.signedcall.interfaces;

import com.clevertap.android.signedcall.exception.InitException;

public interface SignedCallInitResponse {
    void onSuccess();

    void onFailure(InitException exception);
}
