/*
 * Sends the two Signed Call setup requests as POST calls built on Http.Request, each with backoff
 * settings, ten-second timeouts and logging: a handshake to the cached hello endpoint and a
 * profile authentication to the stored auth endpoint. Each request turns the HTTP outcome into a
 * call on its RequestListener, either onSuccess with the parsed payload or onFailure with an
 * InitException. One lazily created, process-wide instance serves callers through the
 * BaseNetworkManager interface. Both methods read the CleverTap instance from SignedCallAPI and
 * return early, without calling the listener, when it or the endpoint is missing.
 */
package com.clevertap.android.signedcall;

import android.content.Context;

import androidx.datastore.preferences.protobuf.T_2;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.exception.BaseException;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.fcm.foregroundService.FCMProcessingWorker;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.BaseNetworkManager;
import com.clevertap.android.signedcall.interfaces.RequestListener;
import com.clevertap.android.signedcall.models.AuthProfileRequestBody;
import com.clevertap.android.signedcall.models.AuthProfileResponseBody;
import com.clevertap.android.signedcall.models.HandshakeRequestBody;
import com.clevertap.android.signedcall.models.HandshakeResponseBody;
import com.clevertap.android.signedcall.network.Http;
import com.clevertap.android.signedcall.network.HttpCallback;
import com.clevertap.android.signedcall.network.HttpResponse;
import com.clevertap.android.signedcall.network.HttpUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import m2.p_2;

import org.json.JSONObject;

public class SignedCallNetworkManager implements BaseNetworkManager {

    /**
     * Declared volatile so that a thread passing the unlocked null check in getInstance sees a
     * fully constructed object.
     */
    private static volatile BaseNetworkManager instance;

    /**
     * Throws if instance is already set, so only the first construction, the one made inside
     * getInstance, succeeds.
     */
    private SignedCallNetworkManager() {
        if (instance != null) {
            throw new RuntimeException(
                    "Use getInstance() method to get the single instance of SignedCallNetworkManager class.");
        }
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, made under the
     * class lock, stops two threads that both saw null from each building an instance.
     */
    public static BaseNetworkManager getInstance() {
        if (instance == null) {
            synchronized (SignedCallNetworkManager.class) {
                if (instance == null) {
                    instance = new SignedCallNetworkManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void authenticateProfile(Context ctx, AuthProfileRequestBody authProfile, RequestListener<AuthProfileResponseBody.Payload> requestListener) {

        CleverTapAPI cleverTapApi = SignedCallAPI.getInstance().getCleverTapApi();
        // The endpoint has no default, so a missing stored value ends the call below. The retry
        // delay falls back to 3 when nothing was stored and is passed to withBackoffCriteria
        // together with 10, in seconds.
        String authEndpoint = SCStorageHelper.getString(ctx, "authEndpoint", null);
        int retryDelay = SCStorageHelper.getInt(ctx, "retryDelay", 3);

        SignedCallAPI.getLogger().verbose("[SignedCall]", "Authenticating the user profile..");

        // Without a CleverTap instance or an auth endpoint nothing is sent, and the listener
        // receives neither onSuccess nor onFailure.
        if (cleverTapApi == null || authEndpoint == null) {
            return;
        }

        // Builds the codes passed to excludeResponseCodesToBackoff: the HttpUtils ranges for 0 to
        // 500 and 600 to 699, plus the code 1000. The handshake below excludes only 1000.
        List<Integer> excludeResponseCodesToBackoff = HttpUtils.getResponseCodeRange(0, 500);
        excludeResponseCodesToBackoff.add(1000);
        excludeResponseCodesToBackoff.addAll(HttpUtils.getResponseCodeRange(600, 699));


        new Http.Request(cleverTapApi, "POST")
                .url(authEndpoint)
                .body(authProfile.toJson())
                .withBackoffCriteria(10, retryDelay, TimeUnit.SECONDS)
                .excludeResponseCodesToBackoff(excludeResponseCodesToBackoff)
                .backoffCriteriaFailedListener(SignedCallAPI.getInstance().getBackoffCriteriaFailedListener())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .enableLog(true)
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        try {
                            // The body is parsed before the success check so that a 400 can still
                            // log the server's error text. If the body is not a JSONObject, the
                            // cast throws and the catch below reports SdkNotInitializedException.
                            AuthProfileResponseBody jsonResponse = AuthProfileResponseBody.fromJson((JSONObject) response.body());
                            if (response.isSuccessful()) {
                                SignedCallAPI.getLogger().verbose("[SignedCall]", "User Profile is authenticated successfully!");
                                // A successful response whose status is false, or whose body or
                                // payload did not parse, ends in SdkNotInitializedException.
                                if (jsonResponse != null && jsonResponse.status()) {
                                    AuthProfileResponseBody.Payload payload = jsonResponse.payload();
                                    if (payload != null) {
                                        requestListener.onSuccess(payload);
                                    } else {
                                        SignedCallAPI.getLogger().debug("[SignedCall]", "Empty payload received in Auth response, can't complete the SDK initialization!");
                                        requestListener.onFailure(InitException.SdkNotInitializedException);
                                    }
                                } else {
                                    requestListener.onFailure(InitException.SdkNotInitializedException);
                                }
                            } else {
                                // Runs for every non-successful code and in onFailure below,
                                // before the listener is told. It is not called on any
                                // successful-code path.
                                cancelForegroundProcessWorker(ctx);
                                // A 400 maps to BadRequestException. Any other non-successful
                                // code, for example 401 or 503, maps to
                                // SdkNotInitializedException.
                                if (response.code() == 400) {
                                    // jsonResponse may be null when the body did not parse, and
                                    // then the log reads "Bad Request : null".
                                    String error = jsonResponse != null ? jsonResponse.getError() : null;
                                    SignedCallAPI.getLogger().debug("[SignedCall]", "Bad Request : " + error);
                                    requestListener.onFailure(InitException.BadRequestException);
                                } else {
                                    requestListener.onFailure(InitException.SdkNotInitializedException);
                                    SignedCallAPI.getLogger().debug("[SignedCall]", "Unhandled authentication failure during Signed Call SDK initialization!");
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown in the parsing or branching above ends as
                            // SdkNotInitializedException. T_2.u is given the exception, a message
                            // prefix, the logger and the tag.
                            requestListener.onFailure(InitException.SdkNotInitializedException);
                            T_2.u(e, new StringBuilder("Exception while initializing the SDK: "), SignedCallAPI.getLogger(), "[SignedCall]");
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        // This is the only path that reports AuthFailureException. e may be null,
                        // so it is passed to T_2.u only when present.
                        cancelForegroundProcessWorker(ctx);
                        requestListener.onFailure(InitException.AuthFailureException);
                        if (e != null) {
                            T_2.u(e, new StringBuilder("Authentication failure during Signed Call SDK initialization: "),
                                    SignedCallAPI.getLogger(), "[SignedCall]");
                        }
                    }
                });

    }

    @Override
    public void performHandshake(Context context, HandshakeRequestBody body, RequestListener<HandshakeResponseBody.Payload> requestListener) {

        CleverTapAPI cleverTapApi = SignedCallAPI.getInstance().getCleverTapApi();
        // The hello endpoint comes from SignedCallAPI's cache rather than from SCStorageHelper as
        // the auth endpoint does. It is logged before the null check, so the log can show "null".
        String cachedHelloEndpoint = SignedCallAPI.getInstance().getCachedHelloEndpoint(context);

        SignedCallAPI.getLogger().verbose("[SignedCall]", "Performing the handshake: " + cachedHelloEndpoint);

        if (cleverTapApi == null || cachedHelloEndpoint == null) {
            return;
        }

        // Uses the two-argument backoff form with 1 second and excludes only the code 1000 from
        // backoff.
        new Http.Request(cleverTapApi, "POST")
                .url(cachedHelloEndpoint)
                .body(body.toJson())
                .withBackoffCriteria(1, TimeUnit.SECONDS)
                .excludeResponseCodesToBackoff(Collections.singletonList(1000))
                .backoffCriteriaFailedListener(SignedCallAPI.getInstance()
                        .getBackoffCriteriaFailedListener())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .enableLog(true)
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        try {
                            // Parsed before the success check, as in authenticateProfile. A body
                            // that is not a JSONObject makes the cast throw, which ends in
                            // SdkNotInitializedException through the catch below.
                            HandshakeResponseBody jsonResponse = HandshakeResponseBody.fromJson((JSONObject) response.body());
                            if (response.isSuccessful()) {
                                SignedCallAPI.getLogger().verbose("[SignedCall]", "Handshake is performed successfully!");
                                // A successful code whose status is false, or whose body did not
                                // parse, is reported as the shared SdkNotInitializedException with
                                // no code appended.
                                if (jsonResponse != null && jsonResponse.status()) {
                                    HandshakeResponseBody.Payload payload = jsonResponse.payload();
                                    if (payload != null) {
                                        requestListener.onSuccess(payload);
                                    } else {
                                        SignedCallAPI.getLogger().debug("[SignedCall]", "Missing AuthEndpoint in the handshake response, can't proceed with SDK initialization");
                                        requestListener.onFailure(InitException.SdkNotInitializedException);
                                    }
                                } else {
                                    requestListener.onFailure(InitException.SdkNotInitializedException);
                                }
                            } else {
                                // The status code is appended to a fresh exception's message, so the
                                // shared one is left as it is. For a 503 it reads "<message> with 503".
                                BaseException exception = new InitException(1005, InitException.SdkNotInitializedException.getMessage(), null);
                                exception.setErrorMessage(exception.getMessage() + " with " + response.code());
                                requestListener.onFailure(exception);
                                SignedCallAPI.getLogger().debug("[SignedCall]", "Handshake failure during Signed Call SDK initialization!");
                            }
                        } catch (Exception e) {
                            requestListener.onFailure(InitException.SdkNotInitializedException);
                            T_2.u(e, new StringBuilder("Exception while initializing the SDK: "), SignedCallAPI.getLogger(), "[SignedCall]");
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A fresh exception, so the shared AuthFailureException keeps its message.
                        // If e is null, string concatenation gives the explanation "Handshaking
                        // failed due to: null".
                        BaseException exception = new InitException(1006, null, null);
                        exception.setErrorMessage("Handshaking failed");
                        exception.setExplanation("Handshaking failed due to: " + e);
                        // Unlike the authentication failure path, this does not call
                        // cancelForegroundProcessWorker.
                        requestListener.onFailure(exception);
                        if (e != null) {
                            T_2.u(e, new StringBuilder("Handshake failure during Signed Call SDK initialization: "),
                                    SignedCallAPI.getLogger(), "[SignedCall]");
                        }
                    }
                });

    }

    /**
     * Logs the context and passes FCMProcessingWorker.TAG to p_2.L(context).J. It is called only
     * from the authentication callbacks, never from the handshake.
     */
    private void cancelForegroundProcessWorker(Context context) {
        SignedCallAPI.getLogger().debug("[SignedCall]", "cancelling the foreground process worker: " + context);
        p_2.L(context).J(FCMProcessingWorker.TAG);
    }
}
