/*
 * Runs init as a chain of callbacks. It first checks for a core SDK instance and a cached hello
 * endpoint, then runs a handshake that yields the auth endpoint, then authenticates the profile.
 * Only after auth succeeds is the session built, persisted and set on the core state, the SDK
 * enabled, the signalling socket started and success reported. Each step's failure goes to the
 * annotations handler with that step's exception, and the chain stops there. Every path therefore
 * ends in a single report.
 */
package com.clevertap.android.signedcall.init;

import android.content.Context;

import com.clevertap.android.signedcall.SCStorageHelper;
import com.clevertap.android.signedcall.SignedCallNetworkManager;
import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.exception.BaseException;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.interfaces.RequestListener;
import com.clevertap.android.signedcall.interfaces.SignedCallInitResponse;
import com.clevertap.android.signedcall.models.AuthProfileRequestBody;
import com.clevertap.android.signedcall.models.AuthProfileResponseBody;
import com.clevertap.android.signedcall.models.HandshakeRequestBody;
import com.clevertap.android.signedcall.models.HandshakeResponseBody;
import com.clevertap.android.signedcall.models.SignedCallInitOptions;
import com.clevertap.android.signedcall.utils.SCAnnotationsHandler;
import com.clevertap.android.signedcall.utils.SocketIOManager;

/** Handshake, then profile auth, then the session is saved, the SDK enabled and the app told. */
public class SCInitHandler {

    public static void handleInitialization(Context context, SignedCallInitConfiguration config,
            SignedCallInitResponse response, SCAnnotationsHandler annotations) {
        SignedCallAPI api = SignedCallAPI.getInstance();
        // The network manager answers nothing without these, so the failure is reported here.
        if (api.getCleverTapApi() == null || api.getCachedHelloEndpoint(context) == null) {
            annotations.sendInitAnnotations(response, SCAnnotationsHandler.FAILURE, InitException.SdkNotInitializedException);
            return;
        }
        // The handshake body is built from options parsed out of the live init JSON as it stands
        // now.
        HandshakeRequestBody hello = new HandshakeRequestBody(SignedCallInitOptions.fromJson(config.getInitJson()));
        SignedCallNetworkManager.getInstance().performHandshake(context, hello,
                new RequestListener<HandshakeResponseBody.Payload>() {
                    @Override
                    public void onSuccess(HandshakeResponseBody.Payload payload) {
                        // Stored before auth starts, so it stays stored even if the auth that
                        // follows fails.
                        SCStorageHelper.putString(context, "authEndpoint", payload.getAuthEndpoint());
                        AuthProfileRequestBody body = AuthProfileRequestBody.createInstance(context, config);
                        // A null body ends init as not initialized, and no auth request is sent.
                        if (body == null) {
                            annotations.sendInitAnnotations(response, SCAnnotationsHandler.FAILURE, InitException.SdkNotInitializedException);
                            return;
                        }
                        SignedCallNetworkManager.getInstance().authenticateProfile(context, body,
                                new RequestListener<AuthProfileResponseBody.Payload>() {
                                    @Override
                                    public void onSuccess(AuthProfileResponseBody.Payload auth) {
                                        onAuthenticated(context, config, response, annotations, body, auth);
                                    }

                                    @Override
                                    public void onFailure(BaseException e) {
                                        // The network manager's exception is passed on unchanged
                                        // to the annotations handler.
                                        annotations.sendInitAnnotations(response, SCAnnotationsHandler.FAILURE, e);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        annotations.sendInitAnnotations(response, SCAnnotationsHandler.FAILURE, e);
                    }
                });
    }

    private static void onAuthenticated(Context context, SignedCallInitConfiguration config,
            SignedCallInitResponse response, SCAnnotationsHandler annotations, AuthProfileRequestBody body,
            AuthProfileResponseBody.Payload auth) {
        // The session combines the auth request body with the auth payload, then takes the init
        // settings.
        SignedCallSessionConfig session = SignedCallSessionConfig.createInstance(body, auth);
        session.addInitConfigParams(config);
        // Each value is written to storage under its own key. The init JSON is saved as a string
        // snapshot, so later in-place edits of the live object are not stored.
        SCStorageHelper.putString(context, "activeSession", session.toJSONString());
        SCStorageHelper.putString(context, "signallingJwt", auth.getSignallingJwt());
        SCStorageHelper.putInt(context, "retryDelay", auth.getRetryDelay());
        SCStorageHelper.putString(context, "signedCallInitConfig", config.getInitJson().toString());
        if (auth.getRegionalHelloEndpoint() != null) {
            // The previously cached endpoint is read and kept as the fallback before the regional
            // one is written under helloEndpoint.
            SCStorageHelper.putString(context, "fallbackHelloEndpoint",
                    SignedCallAPI.getInstance().getCachedHelloEndpoint(context));
            SCStorageHelper.putString(context, "helloEndpoint", auth.getRegionalHelloEndpoint());
            SCStorageHelper.putBoolean(context, "regionalHelloEndpoint", true);
        }
        // The core state and the enabled flag are set before the socket starts and before success
        // is reported, so the app's onSuccess sees an enabled SDK.
        SignedCallAPI.getInstance().getCoreState(context).setSessionConfig(session);
        SignedCallAPI.getInstance().setEnabled(context, true);
        // The signalling connection comes up in the background; call() waits for it when needed.
        SocketIOManager.connect(auth.getSignallingJwt(), auth.getSignallingSocketConfig());
        // Success is reported without waiting for the socket to connect.
        annotations.sendInitAnnotations(response, SCAnnotationsHandler.SUCCESS, null);
    }
}
