/*
 * The handshake and profile-auth requests. Each answers through a RequestListener: onSuccess with
 * the payload, or onFailure with a BaseException.
 */
package com.clevertap.android.signedcall.interfaces;

import android.content.Context;

import com.clevertap.android.signedcall.models.AuthProfileRequestBody;
import com.clevertap.android.signedcall.models.AuthProfileResponseBody;
import com.clevertap.android.signedcall.models.HandshakeRequestBody;
import com.clevertap.android.signedcall.models.HandshakeResponseBody;

public interface BaseNetworkManager {
    void authenticateProfile(Context ctx, AuthProfileRequestBody authProfile,
            RequestListener<AuthProfileResponseBody.Payload> requestListener);

    void performHandshake(Context context, HandshakeRequestBody body,
            RequestListener<HandshakeResponseBody.Payload> requestListener);
}
