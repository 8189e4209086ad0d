/*
 * Acts as the process-wide entry point for signed VoIP calling: initialisation, outgoing calls,
 * logout, enable state and system-event reporting. init validates the configuration and may gate
 * on notification permission, directly or through a push primer. _init then waits for a device
 * push token and a CleverTap ID, saves the configuration, creates the SCCoreState, resolves the
 * hello endpoint through a domain listener and hands off to SCInitHandler. call checks the enabled
 * flag and the static canProcessCallRequest latch, then processCallRequest chains socket
 * validation, a ping-based network check and initiateCallRequest. State is shared through the
 * singleton's coreState, the DataStore singleton, SCPubSubState statics and SharedPreferences
 * keys; resetCallFlags reopens the latch after a call.
 */
package com.clevertap.android.signedcall.init;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.IntDef;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.PushPermissionResponseListener;
import com.clevertap.android.sdk.interfaces.SCDomainListener;
import com.clevertap.android.sdk.pushnotification.PushConstants;
import com.clevertap.android.sdk.task.CTExecutorFactory;
import com.clevertap.android.sdk.task.CTExecutors;
import com.clevertap.android.sdk.task.Task;
import com.clevertap.android.signedcall.ISCVoIPCallLifeCycle;
import com.clevertap.android.signedcall.SCCallFailureHandler;
import com.clevertap.android.signedcall.SCCallingLogger;
import com.clevertap.android.signedcall.SCCoreState;
import com.clevertap.android.signedcall.SCStorageHelper;
import com.clevertap.android.signedcall.SignedCallFactory;
import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.callmanagement.SCCallController;
import com.clevertap.android.signedcall.callmanagement.SCCallScreenLauncher;
import com.clevertap.android.signedcall.callquality.PingLatencyTask;
import com.clevertap.android.signedcall.enums.SCCallState;
import com.clevertap.android.signedcall.events.PushSignedCallSystemEventTask;
import com.clevertap.android.signedcall.events.SCSystemEvent;
import com.clevertap.android.signedcall.events.SCSystemEventInfo;
import com.clevertap.android.signedcall.events.SignedCallTaskManager;
import com.clevertap.android.signedcall.exception.BaseException;
import com.clevertap.android.signedcall.exception.CallException;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.interfaces.MissedCallNotificationOpenedHandler;
import com.clevertap.android.signedcall.interfaces.OutgoingCallResponse;
import com.clevertap.android.signedcall.interfaces.SCNetworkQualityHandler;
import com.clevertap.android.signedcall.interfaces.SCVoIPCallStatusListener;
import com.clevertap.android.signedcall.interfaces.SignedCallInitResponse;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.models.SCCallRequest;
import com.clevertap.android.signedcall.network.Http;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.reporting.internal.SCSubscriberWithTimeout;
import com.clevertap.android.signedcall.utils.ActionCacheManager;
import com.clevertap.android.signedcall.utils.DataStore;
import com.clevertap.android.signedcall.utils.SCAnnotationsHandler;
import com.clevertap.android.signedcall.utils.SignedCallUtils;
import com.clevertap.android.signedcall.utils.SocketIOManager;
import com.clevertap.android.signedcall.utils.SocketJobServiceUtil;
import com.clevertap.android.signedcall.validation.IValidator;
import com.clevertap.android.signedcall.validation.SignedCallValidator;
import com.clevertap.android.signedcall.validation.ValidationResult;
import com.clevertap.android.signedcall.validation.deduplicator.DeDuplicator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the Signed Call SDK API.
 * This class provides methods to interact with the CleverTap Signed Call SDK.
 */
public class SignedCallAPI {

    /**
     * Holds the level set by setDebugLevel, starting at INFO. In this class it is only written
     * here and read back through getDebugLevel.
     */
    private static int debugLevel = LogLevel.INFO;
    private static final   SCCallingLogger logger     = new SCCallingLogger();
    private static         SignedCallAPI   instance   = null;
    /**
     * Latch for outgoing calls. call() sets it to false before processing a request, and
     * resetCallFlags sets it back to true. While it is false, every further call() fails with
     * CanNotProcessCallRequest.
     */
    public static boolean canProcessCallRequest       = true;
    private final          DataStore       dataStore  = DataStore.getInstance();
    /**
     * Method reference bound to this instance and handed out by getBackoffCriteriaFailedListener.
     * When invoked it runs onSessionTimeout, which reinitializes the SDK with the core state's
     * context.
     */
    private final          Http.BackoffCriteriaFailedListener backoffCriteriaFailedListener =
            this::onSessionTimeout;
    /**
     * The CleverTap instance associated with the Signed Call SDK.
     */
    private CleverTapAPI cleverTapAPI;
    /**
     * Handles the push permission response from the CleverTap SDK.
     */
    private PushPermissionResponseListener pushPermissionResponseListener;
    /**
     * The Signed Call SDK core state.
     */
    private SCCoreState coreState;
    /**
     * Handles the annotation responses from the Signed Call SDK.
     */
    private final SCAnnotationsHandler annotationsHandler = SCAnnotationsHandler.getInstance();
    /**
     * One validator serves two checks: the init configuration in init and each SCCallRequest in
     * processCallRequest.
     */
    private final IValidator           validator          = new SignedCallValidator();

    /**
     * Returns the shared instance of the Signed Call SDK.
     *
     * @return instance of the Signed Call SDK
     */
    @NonNull
    public static SignedCallAPI getInstance() {
        // Created lazily on first use and kept for the process, so coreState, cleverTapAPI and the
        // listener fields survive repeated init calls.
        if (instance == null) {
            instance = new SignedCallAPI();
        }
        return instance;
    }

    /**
     * Set the debug level for the Signed Call SDK
     *
     * @param debugLevel The debug level to be set for Signed Call SDK
     */
    public static void setDebugLevel(@SignedCallAPI.LogLevel int debugLevel) {
        SignedCallAPI.debugLevel = debugLevel;
    }

    /**
     * Gets the current log level of the logger instance.
     *
     * @return The log level of the logger instance.
     */
    public static int getDebugLevel() {
        return debugLevel;
    }

    /**
     * Get the Log instance.
     *
     * @return The Log instance.
     */
    @NonNull
    public static SCCallingLogger getLogger() {
        return logger;
    }

    /**
     * Logs out of the SignedCall SDK.
     * <p>
     * This method is run asynchronously as it updates SharedPreferences.
     *
     * @param context The application context.
     */
    public void logout(@NonNull Context context) {
        // The CleverTap instance config is needed only to obtain executors. If no CleverTapAPI was
        // set, or its core state is null, nothing is cleared.
        final CleverTapInstanceConfig config = getCleverTapConfig();
        if (config == null) {
            logger.debug("[SignedCall]", "CleverTap config is null, can't perform logout");
            return;
        }
        // The clearing runs on the io executor under the name "logout", so this method returns
        // before preferences are cleared. An isEnabled check made right after it may still read
        // true.
        CTExecutorFactory.executors(config).ioTask().execute("logout", () -> {
            try {
                SharedPreferences prefs = SCStorageHelper.getPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
                // Removing isSCServiceEnabled makes isEnabled and isInitialized return false
                // afterwards. The other keys drop the saved session, the init config, the
                // signalling JWT, a pending domain reset, the never-ask-again flag and the
                // keep-socket-open flag.
                editor.remove("activeSession");
                editor.remove("signedCallInitConfig");
                editor.remove("signallingJwt");
                editor.remove("needSdkResetForDomain");
                editor.remove("signed_call_never_ask_again");
                editor.remove("isSCServiceEnabled");
                editor.remove("keepSignallingSocketOpened");
                // Preferences are persisted before the in-memory socket and pub-sub resets that
                // follow.
                SCStorageHelper.persistImmediately(editor);
                SCPubSubState.resetInstanceConfigState();
                SocketIOManager.resetSocketConfiguration();
                SocketJobServiceUtil.cancelJobService(context);
                // A delay of 0 still routes through delayedHandler. It clears the busy flags,
                // reopens the call latch and sets the call state to NO_CALL if a core state
                // exists.
                resetCallFlags(0);
            } catch (Exception e) {
                logger.debug("[SignedCall]",
                        "Exception while logging out from the SDK: " + e.getLocalizedMessage());
            }
            // The task body has to return a value; null is returned because logout has no result.
            return null;
        });
    }

    /**
     * Disconnects the signalling socket.
     * This method will disconnect the signalling socket if the condition allows.
     *
     * @param context The application context.
     */
    public void disconnectSignallingSocket(@NonNull Context context) {
        // Uses the coreState field as it stands and never creates it. Both a core state and the
        // persisted enabled flag are required.
        if (getCoreState() == null || !isEnabled(context)) {
            logger.debug("[SignedCall]",
                    "Invalid operation as Signed Call CoreState is not instantiated yet.");
            return;
        }
        // The keep-open preference is cleared before the socket is closed. It is the counterpart
        // of _init, which sets it to true.
        SignedCallUtils.keepSignallingSocketConnectionOpen(context, false);
        getCoreState().getCoreHandlers().getSignallingSocketHandler().disconnectSocket();
    }

    /**
     * Checks if the SDK is initialized.
     *
     * @param context The application context.
     * @return True if the SDK is initialized, false otherwise.
     */
    public boolean isInitialized(@NonNull Context context) {
        // Needs both the persisted enabled flag and a session config held by the in-memory core
        // state. If the flag is true but coreState was never set, the result is false.
        SignedCallSessionConfig config = getSignedCallConfig();
        return isEnabled(context) && config != null;
    }

    /**
     * Initializes the Signed Call SDK.
     * This method validates the configuration and, where the notification permission is required,
     * prompts for it before initializing.
     *
     * @param applicationContext  The application context.
     * @param config              The Signed Call init configuration.
     * @param cleverTapAPI        The CleverTap instance.
     * @param signedCallInitResponse The initialization response handler.
     */
    @MainThread
    public void init(
            @NonNull Context applicationContext,
            @NonNull SignedCallInitConfiguration config,
            @NonNull CleverTapAPI cleverTapAPI,
            @NonNull SignedCallInitResponse signedCallInitResponse) {
        // The CleverTapAPI is stored before validation, so getCleverTapConfig and logout can use
        // it even when validation fails.
        setCleverTapApi(cleverTapAPI);
        ValidationResult result = validator.validateInitConfiguration(applicationContext, config, cleverTapAPI);
        if (!result.isSuccess()) {
            annotationsHandler.sendInitAnnotations(signedCallInitResponse, 2, result.getBaseException());
            return;
        }

        // Permission gating applies only when the util reports both the device and the app target
        // above S_V2; otherwise _init runs directly.
        if (SignedCallUtils.isDeviceAndApplicationTargetsAbove(applicationContext, Build.VERSION_CODES.S_V2)) {
            JSONObject primerPayload = config.getPushPrimerPayload();
            // Order of cases: permission not required goes to init. Required with a primer payload
            // goes to the prompt. Required, with no payload and not granted, fails. Required, with
            // no payload and already granted, goes to init.
            if (!config.isNotificationPermissionRequired()) {
                _init(applicationContext, config, cleverTapAPI, signedCallInitResponse);
            } else if (primerPayload != null) {
                promptPushPrimer(applicationContext, primerPayload, config, cleverTapAPI,
                        signedCallInitResponse);
            } else if (!SignedCallUtils.isPushPermissionGranted(applicationContext)) {
                annotationsHandler.sendInitAnnotations(signedCallInitResponse, 2, InitException.NotificationPermissionRequiredException);
            } else {
                _init(applicationContext, config, cleverTapAPI, signedCallInitResponse);
            }
        } else {
            _init(applicationContext, config, cleverTapAPI, signedCallInitResponse);
        }
    }

    /**
     * Initiates an outgoing call.
     * This method validates the call request and processes it.
     *
     * @param applicationContext The application context.
     * @param cuid               The cuid added to the call request.
     * @param receiverCuid       Passed to the call request along with the cuid.
     * @param callPayload        The call payload.
     * @param handler            The outgoing call response handler.
     */
    public void call(
            @NonNull Context applicationContext,
            @NonNull String cuid,
            @NonNull String receiverCuid,
            @Nullable JSONObject callPayload,
            @NonNull OutgoingCallResponse handler) {
        // A call needs the persisted enabled flag and a live session config, the same test as
        // isInitialized.
        SignedCallSessionConfig config = getSignedCallConfig();
        boolean isCallFeatureEnabled = isEnabled(applicationContext) && config != null;
        if (!isCallFeatureEnabled) {
            handleCallFailure(CallException.CallFeatureNotAvailable, handler);
            return;
        }

        if (!canProcessCallRequest()) {
            handleCallFailure(CallException.CanNotProcessCallRequest, handler);
            return;
        }
        // Set before any asynchronous socket or ping work begins, so a second call() made during
        // this one is rejected until resetCallFlags runs.
        canProcessCallRequest = false;

        try {
            // The caller id is wrapped as a one-field JSON object because SCCallRequest.fromJson
            // takes it that way. For example, cuid "alice" becomes {"cuid":"alice"}.
            JSONObject cuidJson = new JSONObject();
            cuidJson.put("cuid", cuid);
            processCallRequest(applicationContext, config, cuidJson, receiverCuid, callPayload, handler);
        } catch (Exception e) {
            // A thrown exception is only logged here; the handler gets no annotation from this
            // path.
            logger.debug("[SignedCall]", "Exception while processing the call-request: " + e.getLocalizedMessage());
        }
    }

    /**
     * Returns the SCCallController instance
     */
    @NonNull
    public SCCallController getCallController() {
        // Precondition: coreState must already be set through setCoreState, preSetup or
        // getCoreState(Context). It is dereferenced without a null check.
        return getCoreState().getCoreHandlers().getControllerManager().getCallController();
    }

    /**
     * Checks whether call request initiation can be processed.
     *
     * @return True if call request can be processed, false otherwise.
     */
    @NonNull
    public Boolean canProcessCallRequest() {
        // Returns the static latch boxed, so it reflects every call() and resetCallFlags in the
        // process.
        return canProcessCallRequest;
    }

    /**
     * Dismisses the missed call notification.
     *
     * @param context The application context.
     * @return True if the notification was dismissed successfully, false otherwise.
     */
    public boolean dismissMissedCallNotification(@Nullable Context context) {
        if (context == null) {
            logger.debug("[SignedCall]", "Context is null, cannot cancel missed call notification");
            return false;
        }
        // The system NotificationManager is looked up on each call.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The cancel matches only a notification posted with this same tag and id. True is
            // returned whenever the manager exists, whether or not such a notification was
            // showing.
            notificationManager.cancel("missed", 104);
            return true;
        }
        return false;
    }

    /**
     * Pushes a system event (callId is optional).
     *
     * @param event The system event.
     * @param info  The system event info.
     * @param timestamp The timestamp of the event.
     */
    @WorkerThread
    public void pushSCSystemEvent(@NonNull SCSystemEvent event, @NonNull SCSystemEventInfo info, long timestamp) {
        try {
            // The context comes from DataStore, which _init fills in saveInitConfigToDataStore.
            // Events raised before that are dropped here.
            final Context applicationContext = DataStore.getInstance().getAppContext();
            if (applicationContext == null) {
                getLogger().debug("application context can't be null to record the system event");
                return;
            }

            // Dedup at entry
            final String callId = info.getCallId();
            final String eventName = event.getName();
            // getCoreState(Context) creates the core state if it is absent, so the deduplicator is
            // available even before preSetup.
            final DeDuplicator deDuplicator = getCoreState(applicationContext).getDeDuplicator(SCSystemEvent.class);
            // Dedupe only if a callId exists; otherwise let the event pass
            if (callId != null && !deDuplicator.shouldProcessEvent(callId, event, timestamp)) {
                logger.verbose("[SignedCall]", "Duplicate system event detected: " + eventName +
                        " for callId: " + callId + " at timestamp: " + timestamp);
                return;
            }

            SignedCallSessionConfig config = getSignedCallConfig();
            if (config == null) {
                logger.debug("[SignedCall]", "SignedCall config can't be null to record the system event");
                return;
            }
            String ctAccountId = config.getCtAccountId();
            String accountId = config.getAccountId();
            // Both account ids from the session config are required to build the event. Missing
            // either stops processing after deduplication has already recorded the event.
            if (ctAccountId == null || accountId == null) {
                logger.debug("[SignedCall]", "SC system event details for " + event + " are null, dropping further processing!");
                return;
            }

            // Properties are built from the info, the event and the session config before the task
            // is created.
            JSONObject properties = info.getProperties(applicationContext, event, config);
            PushSignedCallSystemEventTask task = new PushSignedCallSystemEventTask(applicationContext, config, event, properties);
            logger.verbose("[SignedCall]", "Raising the system event for " + event + ": \n" + properties);
            // The task is posted asynchronously under the name ProcessSignedCallSystemEvents, so
            // this method returns before the event is sent.
            SignedCallTaskManager.getInstance().postAsyncSafely("ProcessSignedCallSystemEvents", task);
        } catch (Exception e) {
            // Any exception in the steps above is logged, and the event is dropped.
            logger.debug("[SignedCall]", "Problem process push system event! dropping further processing: " + e.getLocalizedMessage());
        }
    }

    /**
     * Registers a listener for SCVoIPCallStatusListener.
     *
     * @param voipCallStatusListener The SCVoIPCallStatusListener to be registered
     */
    public void registerVoIPCallStatusListener(@Nullable SCVoIPCallStatusListener voipCallStatusListener) {
        // Stored in the DataStore singleton, where other components read it, rather than on this
        // instance.
        dataStore.setVoipCallStatusListener(voipCallStatusListener);
    }

    /**
     * Resets the call-related flags.
     *
     * @param delayMillis The delay in milliseconds before resetting the flags.
     */
    public void resetCallFlags(int delayMillis) {
        // Runs after delayMillis through delayedHandler. It clears both busy flags, reopens the
        // call latch, resets the pub-sub call state and clears the action cache.
        SignedCallUtils.delayedHandler(delayMillis, () -> {
            DataStore.getInstance().setClientBusyOnVoIP(false);
            DataStore.getInstance().setCalleBusyOnAnotherCall(false);
            canProcessCallRequest = true;
            // The call state is changed only when a core state exists; the static latch and flags
            // are reset either way.
            if (getCoreState() != null) {
                getCoreState().getPubSubStore().getMutations().setCallState(SCCallState.NO_CALL);
            }
            ActionCacheManager.getInstance().resetCache();
        });
    }

    /**
     * Sets the enabled state of the Signed Call SDK.
     *
     * @param context The application context.
     * @param enabled True to enable the SDK, false to disable it.
     */
    public void setEnabled(@Nullable Context context, boolean enabled) {
        // A null context leaves the stored flag unchanged.
        if (context != null) SCStorageHelper.putBoolean(context, "isSCServiceEnabled", enabled);
    }

    /**
     * Returns the state of Signed Call SDK.
     *
     * @param context The application context.
     * @return The state of Signed Call.
     */
    @NonNull
    public Boolean isEnabled(@Nullable Context context) {
        // A missing key reads as false, for example on a fresh install or after logout removes it.
        return context != null && SCStorageHelper.getBoolean(context, "isSCServiceEnabled", false);
    }

    /**
     * Sets the handler for missed call notification opened event.
     *
     * @param missedCallNotificationOpenedHandler The handler to be set.
     */
    public void setMissedCallNotificationOpenedHandler(@Nullable MissedCallNotificationOpenedHandler missedCallNotificationOpenedHandler) {
        dataStore.setMissedCallNotificationOpenedHandler(missedCallNotificationOpenedHandler);
    }

    /**
     * Sets the network quality check handler.
     *
     * @param scNetworkQualityHandler The network quality check handler.
     */
    public void setNetworkQualityCheckHandler(@Nullable SCNetworkQualityHandler scNetworkQualityHandler) {
        dataStore.setNetworkQualityHandler(scNetworkQualityHandler);
    }

    /**
     * Internal Use Only
     * Sets the SCCoreState instance.
     *
     * @param applicationContext The application context.
     */
    public void setCoreState(@NonNull Context applicationContext) {
        // Created only once. Later calls keep the existing core state even if a different context
        // is passed.
        if (getCoreState() == null) {
            this.coreState = SignedCallFactory.getCoreState(applicationContext);
            getLogger().verbose("[SignedCall]", "CoreState is set");
        }
    }

    /**
     * Internal Use Only
     * Sets the core state and cancels the socket job service.
     *
     * @param applicationContext The application context.
     */
    public void preSetup(@NonNull Context applicationContext) {
        setCoreState(applicationContext);
        // Ensures a core state exists, then cancels any scheduled socket job service before
        // initialization continues.
        SocketJobServiceUtil.cancelJobService(applicationContext);
    }

    /**
     * Sets the CleverTap instance.
     *
     * @param cleverTapAPI The CleverTap instance.
     */
    public void setCleverTapApi(@Nullable CleverTapAPI cleverTapAPI) {
        this.cleverTapAPI = cleverTapAPI;
    }

    /**
     * Returns the CleverTap instance.
     *
     * @return The CleverTap instance.
     */
    @Nullable
    public CleverTapAPI getCleverTapApi() {
        return cleverTapAPI;
    }

    /**
     * Returns the CleverTap configuration.
     *
     * @return The CleverTap configuration.
     */
    @Nullable
    public CleverTapInstanceConfig getCleverTapConfig() {
        // Null-safe chain: null when there is no CleverTapAPI or it has no core state.
        return cleverTapAPI != null && cleverTapAPI.getCoreState() != null ? cleverTapAPI.getCoreState().getConfig() : null;
    }

    /**
     * Returns the Signed Call configuration.
     *
     * @return The Signed Call configuration.
     */
    @Nullable
    public SignedCallSessionConfig getSignedCallConfig() {
        // The session config lives in the core state, so this is null until the core state is
        // created.
        return getCoreState() != null ? getCoreState().getSessionConfig() : null;
    }

    /**
     * With a null context it only returns the current field; with a context it creates the core
     * state lazily, just as setCoreState does.
     */
    @Nullable
    @WorkerThread
    public SCCoreState getCoreState(@Nullable Context applicationContext) {
        if (applicationContext == null) {
            return getCoreState();
        }
        if (coreState == null) {
            coreState = SignedCallFactory.getCoreState(applicationContext);
        }
        return coreState;
    }
    /**
     * Exposes the bound timeout listener defined in the fields, so callers get the same instance
     * each time.
     */
    public Http.BackoffCriteriaFailedListener getBackoffCriteriaFailedListener() {
        return backoffCriteriaFailedListener;
    }

    /**
     * Internal Use only
     *
     * @return The Signed Call CoreState
     */
    @Nullable
    public SCCoreState getCoreState() {
        return coreState;
    }

    private void _init(
            Context applicationContext, SignedCallInitConfiguration config,
            CleverTapAPI cleverTapAPI,SignedCallInitResponse signedCallInitResponse
    ) {
        // Without an account id, initialization stops silently and the init response is not
        // called.
        final String accountId = cleverTapAPI.getAccountId();
        if (accountId == null || accountId.isEmpty()){
            logger.debug("CleverTap's Account Id is missing from CleverTapAPI instance, unable to initialise the Signed Call SDK");
            return;
        }
        // Reports this SDK's version to the CleverTapAPI under the key ctscsdkversion.
        cleverTapAPI.setCustomSdkVersion("ctscsdkversion", 7);
        // Initialization continues only when CleverTapAPI delivers a device push token and then a
        // CleverTap ID, so the rest of init is asynchronous in two callback steps.
        cleverTapAPI.setRequestDevicePushTokenListener(
                new CleverTapAPI.RequestDevicePushTokenListener() {
                    @Override
                    public void onDevicePushToken(String fcmToken, PushConstants.PushType pushType) {
                        if (fcmToken == null || fcmToken.isEmpty()) {
                            logger.debug("[SignedCall]", "fcmToken is null, can't initialize the Signed Call SDK");
                            return;
                        }
                        logger.verbose("[SignedCall]", "Device Token is available: " + fcmToken);
                        cleverTapAPI.getCleverTapID(cleverTapID -> {
                            try {
                                if (cleverTapID == null || cleverTapID.isEmpty()) {
                                    logger.debug("[SignedCall]", "CleverTapId is null, can't initialize the Signed Call SDK");
                                    return;
                                }
                                // Adds the push token, account id and CleverTap ID to the init
                                // JSON before anything is stored or started.
                                JSONObject initJson = config.getInitJson();
                                initJson.put("fcmToken", fcmToken);
                                initJson.put("ctAccountId", accountId);
                                initJson.put("guid", cleverTapID);

                                // Order matters. DataStore gets the context, config and response
                                // first, because reinitializeSdk and pushSCSystemEvent read them.
                                // preSetup then creates the core state before the socket flag is
                                // set and the endpoint is resolved.
                                saveInitConfigToDataStore(config);
                                preSetup(applicationContext);
                                SignedCallUtils.keepSignallingSocketConnectionOpen(applicationContext, true);
                                handleHelloEndpoint(applicationContext, config, cleverTapAPI, signedCallInitResponse);
                            } catch (JSONException e) {
                                logger.debug("[SignedCall]", "Failure while initializing the SDK: " + e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        });
                    }

                    // Writes to the outer instance's DataStore reference, capturing the
                    // applicationContext and response from _init.
                    private void saveInitConfigToDataStore(SignedCallInitConfiguration config) {
                        SignedCallAPI.this.dataStore.setContext(applicationContext);
                        SignedCallAPI.this.dataStore.setInitConfiguration(config);
                        SignedCallAPI.this.dataStore.setSignedCallInitResponse(signedCallInitResponse);
                    }
                });
    }

    private void handleHelloEndpoint(
            @NonNull Context applicationContext,
            @NonNull SignedCallInitConfiguration config,
            @NonNull CleverTapAPI cleverTapAPI,
            @NonNull SignedCallInitResponse signedCallInitResponse) {
        // If a regional hello endpoint is already flagged in preferences, domain discovery is
        // skipped and initialization goes ahead at once.
        boolean isHelloEndpointPresent = SCStorageHelper.getBoolean(applicationContext, "regionalHelloEndpoint", false);
        if (isHelloEndpointPresent) {
            handleInitialization(applicationContext, config, signedCallInitResponse);
        } else {
            cleverTapAPI.setSCDomainListener(new SCDomainListener() {
                @Override
                public void onSCDomainAvailable(@Nullable String scDomain) {
                    // The domain gets an https scheme prefix and a /hello suffix, and the result
                    // is compared with the cached endpoint.
                    String helloEndpoint = getFormattedDomain(scDomain) + "/hello";
                    // A reset is needed only when an endpoint is already cached and differs from
                    // the new one. On first use nothing is cached, so the endpoint is stored and
                    // initialization proceeds.
                    if (needForSdkResetToRefreshHelloEndpoint(applicationContext, helloEndpoint)) {
                        processSdkResetToRefreshHelloEndpoint(applicationContext, helloEndpoint);
                    } else {
                        setHelloEndpoint(applicationContext, helloEndpoint);
                        handleInitialization(applicationContext, config, signedCallInitResponse);
                    }
                }

                @Override
                public void onSCDomainUnavailable() {
                    // With no domain available the SDK is disabled rather than initialized, and
                    // the init response is not called from this path.
                    disableSdk(applicationContext);
                }
            });
        }
    }

    private void handleInitialization(
            @NonNull Context applicationContext,
            @NonNull SignedCallInitConfiguration config,
            @NonNull SignedCallInitResponse signedCallInitResponse) {
        // The action cache and socket configuration are cleared first, so SCInitHandler starts
        // from a reset state.
        prepareSdkForInitialization();
        performInitialization(applicationContext, config, signedCallInitResponse);
    }

    private void prepareSdkForInitialization() {
        ActionCacheManager.getInstance().resetCache();
        SocketIOManager.resetSocketConfiguration();
    }

    private void performInitialization(
            Context applicationContext, SignedCallInitConfiguration config,
            SignedCallInitResponse signedCallInitResponse) {
        // Hands off to SCInitHandler, which takes the annotations handler to report the init
        // outcome to the response.
        SCInitHandler.handleInitialization(applicationContext, config, signedCallInitResponse, annotationsHandler);
    }

    private void processCallRequest(
            @NonNull Context applicationContext,
            @NonNull SignedCallSessionConfig config,
            @NonNull JSONObject cuid,
            @NonNull String receiverCuid,
            @Nullable JSONObject callPayload,
            @NonNull OutgoingCallResponse handler
    ) {
        // Each request gets a fresh random UUID. It is carried in the SCCallRequest and later used
        // by rejectOutgoingCall through callConfig.
        final String requestId = UUID.randomUUID().toString();
        logger.verbose("[SignedCall]", "Processing call request with requestId: " + requestId);
        final SCCallRequest callRequest = SCCallRequest.fromJson(requestId, receiverCuid, cuid, callPayload);
        final ValidationResult validationResult = validator.validateCallRequest(applicationContext, callRequest);

        if (!validationResult.isSuccess()) {
            // The validator's exception is cast to CallException for the call annotation.
            handleCallFailure((CallException) validationResult.getBaseException(), handler);
            return;
        }
        // Marks the outgoing call through store mutations when a core state exists; otherwise it
        // writes the static call state directly.
        if (getCoreState()!=null) getCoreState().getPubSubStore().getMutations().setCallState(SCCallState.OUTGOING_CALL);
        else SCPubSubState.callState = SCCallState.OUTGOING_CALL;
        dataStore.setClientBusyOnVoIP(true);
        // These SCPubSubState statics are shared. The call screen launcher, the ping task and
        // rejectOutgoingCall all read callConfig later.
        SCPubSubState.callRequest = callRequest;
        SCPubSubState.callConfig = CallConfig.getDefaultCallRequestConfig(callRequest, config);
        // The call-init start epoch is recorded before any validation.
        SCPubSubState.getEpochStore().setCallInitStartEpoch();
        boolean isNetworkCheckRequired = config.canNetworkCheckBeforeOutgoingCallScreen();

        // This chain is used only in the branch without a network check, where the screen may
        // already be showing. It runs the socket check, then the ping check, then
        // initiateCallRequest.
        Runnable socketValidationCallback = () -> validateSocketForCallRequest(callRequest, handler, () -> {
            validateNetworkPingForCallRequest(config, handler, new Runnable() {
                @Override
                public void run() {
                    initiateCallRequest(callRequest, handler);
                }
            });
        });
        // With a network check, the call screen opens only after both checks pass and the request
        // is initiated. Without one, it opens before the checks. In both cases
        // shouldWaitForSignalingBeforeCallScreen suppresses the launch here.
        if (isNetworkCheckRequired) {
            // Socket and network checks run before the outgoing call screen is launched
            validateSocketForCallRequest(callRequest, handler, () ->
                    validateNetworkPingForCallRequest(config, handler, () -> {
                        initiateCallRequest(callRequest, handler);
                        if (!config.shouldWaitForSignalingBeforeCallScreen()) {
                            SCCallScreenLauncher.launchOutgoingCallScreen(applicationContext, SCPubSubState.callConfig);
                        }
                    }));
        } else {
            if (!config.shouldWaitForSignalingBeforeCallScreen()) {
                SCCallScreenLauncher.launchOutgoingCallScreen(applicationContext, SCPubSubState.callConfig);
            }
            socketValidationCallback.run();
        }
    }

    private void initiateCallRequest(@NonNull SCCallRequest callRequest, @NonNull OutgoingCallResponse handler) {
        // The handler is stored in DataStore before the lifecycle handler is notified, so later
        // call events can reach it.
        dataStore.setOutgoingCallResponse(handler);
        SCCoreState coreState = getCoreState();
        if (coreState != null) {
            // The lifecycle handler is notified only when both the core state and the handler
            // exist.
            ISCVoIPCallLifeCycle lifeCycleHandler = coreState.getCoreHandlers().getVoIPCallLifecycleHandler();
            if (lifeCycleHandler != null)
                lifeCycleHandler.onCallRequestInitiated(callRequest, coreState);
        }
    }
    private void validateSocketForCallRequest(
            @NonNull SCCallRequest callRequest,
            @NonNull OutgoingCallResponse handler,
            @NonNull Runnable validationSuccessCallback
    ) {
        SCSubscriberWithTimeout.SuccessCallback onSuccess = () -> onSocketValidationPassed(validationSuccessCallback);
        SCSubscriberWithTimeout.FailureCallback onFailure = () -> onSocketValidationFailed(handler);

       // When the socket is authenticated, the request continues immediately. When it is not, the
       // reconnection path forces a reconnect and waits for authentication.
       if (SocketIOManager.isAuthenticated()){
            getLogger().verbose("[SignedCall]", "Socket is connected. Initiating call request");
            onSuccess.onSuccess();
        } else if (SocketIOManager.isSocketReconnecting()  || !SocketIOManager.isAuthenticated()) {
           getLogger().debug("[SignedCall]", "Socket is in a reconnection state due to network loss/switch. Processing the outgoing call request with some delay!");
           invalidateSocketReconnection(onSuccess, onFailure);
        } else {
           getLogger().debug("[SignedCall]", "Socket is not connected. Unable to process outgoing call request.");
           onFailure.onFailure();
       }
    }

    private void validateNetworkPingForCallRequest(
            @NonNull SignedCallSessionConfig config,
            @NonNull OutgoingCallResponse handler,
            @NonNull Runnable networkValidationCallback
    ) {
        getLogger().verbose("[SignedCall]", "Validating network preconditions for call request");
        // If no CleverTap instance config exists, this returns before any ping and neither
        // callback runs.
        CleverTapInstanceConfig cleverTapInstanceConfig = SignedCallAPI.getInstance().getCleverTapConfig();
        if (cleverTapInstanceConfig == null) {
            getLogger().debug("[SignedCall]", "cleverTapInstanceConfig is null, can't initiate the call request");
            return;
        }

        // The ping task takes the pub-sub event service, the shared call config and the benchmark
        // latency from the session config. coreState must be set.
        PingLatencyTask pingLatencyTask = PingLatencyTask.get(getCoreState().getPubSubStore().getPubSubEventService(), SCPubSubState.callConfig,config.getBenchmarkPingLatency());
        pingLatencyTask.setOnCompleteListener(taskResult -> {
            try {
                // The first element of the task result holds the measured ping in milliseconds; it
                // is stored on the call config before bandwidth is judged.
                long pingMs = (long) taskResult[0];
                SCPubSubState.callConfig.setPingLatency(pingMs);
                CTExecutors executors = CTExecutorFactory.executors(cleverTapInstanceConfig);
                Task<Void> task = executors.ioTask();
                // The AtomicBoolean carries the bandwidth verdict from the io task body to the
                // success listener, which reads it after the body returns.
                AtomicBoolean isNetworkQualityGood = new AtomicBoolean(false);
                // The success listener is registered before execute so it is in place when the
                // task finishes.
                task.addOnSuccessListener(result -> onNetworkValidationPassed(
                        isNetworkQualityGood, handler, networkValidationCallback, result));
                task.execute("networkValidationForVoIPCall", () -> {
                    // Bandwidth is judged from the ping, the session config and the app's optional
                    // network quality handler, using the same executors.
                    boolean isNetworkQuality = SignedCallUtils.isNetworkBandwidthGood(pingMs,
                            config, executors, dataStore.getNetworkQualityHandler());
                    isNetworkQualityGood.set(isNetworkQuality);
                    return null;
                });
            } catch (Exception e) {
                getLogger().debug("[SignedCall]", "Failure while checking ping during outgoing call" + e.getLocalizedMessage());
            }
        });
        pingLatencyTask.execute();
    }

    private void promptPushPrimer(final Context applicationContext, JSONObject pushPrimerPayload,
            final SignedCallInitConfiguration config, final CleverTapAPI cleverTapAPI,final SignedCallInitResponse signedCallInitResponse) {
        // Any listener from an earlier init is unregistered, so one permission answer cannot
        // trigger _init more than once.
        if (pushPermissionResponseListener != null) {
            cleverTapAPI.unregisterPushPermissionNotificationResponseListener(pushPermissionResponseListener);
        }

        this.pushPermissionResponseListener = new PushPermissionResponseListener() {

            @Override
            public void onPushPermissionResponse(boolean accepted) {
                // Acceptance continues to _init. Denial reports
                // NotificationPermissionRequiredException, the same failure as a missing
                // permission without a primer.
                if (accepted) {
                    _init(applicationContext, config, cleverTapAPI, signedCallInitResponse);
                } else {
                    annotationsHandler.sendInitAnnotations(signedCallInitResponse,2,InitException.NotificationPermissionRequiredException);
                }
            }
        };

        cleverTapAPI.registerPushPermissionNotificationResponseListener(pushPermissionResponseListener);
        // The prompt is shown only after the listener is registered, so the answer is not missed.
        cleverTapAPI.promptPushPrimer(pushPrimerPayload);
    }

    private void setHelloEndpoint(Context applicationContext, String helloEndpoint) {
        logger.verbose("[SignedCall]", "Setting hello endpoint to prefs: " + helloEndpoint);
        // Stored under helloEndpoint, which getCachedHelloEndpoint reads first.
        SCStorageHelper.putString(applicationContext, "helloEndpoint", helloEndpoint);
    }

    private void handleCallFailure(@NonNull CallException callException, @NonNull OutgoingCallResponse handler) {
        // Failures before a requestId exists use this overload without a request id;
        // rejectOutgoingCall passes one.
        annotationsHandler.sendCallAnnotation(handler, 2, callException);
    }

    private void disableSdk(Context applicationContext) {

        logger.verbose("[SignedCall]", "Domain is unavailable, disabling the SDK until the new domain becomes available!");
        // Clearing the enabled flag makes isEnabled and isInitialized return false, so call() then
        // fails with CallFeatureNotAvailable.
        setEnabled(applicationContext, false);
        SocketIOManager.resetSocketConfiguration();
        SocketJobServiceUtil.cancelJobService(applicationContext);
    }

    @NonNull
    private String getFormattedDomain(@Nullable String domainRegion) {
        // Plain concatenation, so the domain is used exactly as delivered by the listener.
        return "https://" + domainRegion;
    }

    private boolean needForSdkResetToRefreshHelloEndpoint(Context applicationContext, String newHelloEndpoint) {
        String cachedHelloEndpoint = getCachedHelloEndpoint(applicationContext);
        // For example, cached endpoint a/hello with new endpoint b/hello gives true. A null cached
        // value gives false, and so does an identical one.
        return cachedHelloEndpoint != null && !cachedHelloEndpoint.equals(newHelloEndpoint);
    }

    private void processSdkResetToRefreshHelloEndpoint(Context applicationContext, String newHelloEndpoint) {
        // The new endpoint is stored at once, even when the reset itself is deferred.
        setHelloEndpoint(applicationContext, newHelloEndpoint);
        // With no VoIP call in progress the SDK reinitializes now. During a call, the
        // needSdkResetForDomain preference records that a reset is still pending.
        if (!DataStore.getInstance().isClientBusyOnVoIP()) {
            logger.verbose("[SignedCall]", "Domain of helloEndpoint has been changed, resetting the SDK!");
            reinitializeSdk(applicationContext);
        } else {
            logger.verbose("[SignedCall]", "Caching the request of SDK reset due to ongoing call, will process once the call gets ended");
            SCStorageHelper.putBoolean(applicationContext, "needSdkResetForDomain", true);
        }
    }

    private void onSessionTimeout(int sessionTimeoutInMillis) {
        logger.debug("[SignedCall]", "Session timeout, reinitializing the SDK");
        // The core state's context is needed to reinitialize. Without a core state, nothing
        // happens.
        if (coreState != null) {
            reinitializeSdk(coreState.getContext());
        } else {
            logger.debug("[SignedCall]", "context is not available to reinitializing the SDK");
        }
    }

    /**
     * Reinitializes the SDK.
     *
     * @param applicationContext The application context.
     */
    public void reinitializeSdk(Context applicationContext) {
        if (applicationContext == null) {
            logger.debug("[SignedCall]", "Application context is required to reinitialize the SDK");
            return;
        }
        // Reinitialization needs the configuration that _init saved to DataStore; without it the
        // method returns.
        SignedCallInitConfiguration initConfiguration = dataStore.getInitConfiguration();
        if (initConfiguration == null) {
            logger.debug("[SignedCall]", "initConfiguration is not available to reinitialize the SDK");
            return;
        }
        // The active session and auth endpoint are removed and the SDK is disabled before
        // SCInitHandler runs with the saved response. Unlike handleInitialization, the action
        // cache is not reset.
        SCStorageHelper.remove(applicationContext, "activeSession");
        SCStorageHelper.remove(applicationContext, "authEndpoint");
        setEnabled(applicationContext, false);
        SocketIOManager.resetSocketConfiguration();
        performInitialization(applicationContext, initConfiguration, DataStore.getInstance().getSignedCallInitResponse());
    }

    public String getCachedHelloEndpoint(@NonNull Context applicationContext) {
        // Reads helloEndpoint and falls back to the value under fallbackHelloEndpoint through
        // SCCacheUtils.
        return SCCacheUtils.getStringWithFallback(applicationContext, "helloEndpoint", "fallbackHelloEndpoint");
    }

    private void onNetworkValidationPassed(@NonNull AtomicBoolean isNetworkQualityGood, @NonNull OutgoingCallResponse handler, @Nullable Runnable validationSuccessCallback,@Nullable Void result) {
        // A false verdict rejects the call with BadNetworkException. A true verdict runs the next
        // step of the chain.
        if (!isNetworkQualityGood.get()) {
            logger.debug("[SignedCall]", "Network bandwidth is insufficient for the call request");
            rejectOutgoingCall(CallException.BadNetworkException, handler);
        } else {
            logger.verbose("[SignedCall]", "Network validation passed!");
            if (validationSuccessCallback != null) validationSuccessCallback.run();
        }
    }
    private void invalidateSocketReconnection( @NonNull SCSubscriberWithTimeout.SuccessCallback onSuccess, @NonNull SCSubscriberWithTimeout.FailureCallback onFailure) {
        // The subscription to ON_SIGSOCK_AUTHENTICATED, with a timeout argument of 5, is made
        // before the forced reconnect, so the authentication event from that reconnect is not
        // missed. onFailure is the path taken when the subscriber gives up.
        getCoreState().getSubscriberWithTimeout().subscribe(SCPubSubEvent.ON_SIGSOCK_AUTHENTICATED,onSuccess, onFailure, 5L);
        getLogger().debug("[SignedCall]", "Invalidating the socket reconnection to process the outgoing call request");
        SocketIOManager.disconnectAndReconnect();
    }

    private void onSocketValidationFailed(@NonNull OutgoingCallResponse handler) {
        // A failed socket check rejects the call with SignallingSocketConnectionRequiredException.
        rejectOutgoingCall(CallException.SignallingSocketConnectionRequiredException, handler);
    }

    private static void onSocketValidationPassed(@Nullable Runnable validationSuccessCallback) {
        logger.verbose("[SignedCall]", "Socket validation passed!");
        // A static helper that only logs and then runs the next step, if one was given.
        if (validationSuccessCallback != null) validationSuccessCallback.run();
    }

    private void rejectOutgoingCall(@NonNull BaseException ex, @NonNull OutgoingCallResponse handler) {
        try {
            // Reports the failure with the requestId from the shared callConfig. When a core state
            // exists, the failure is then passed to SCCallFailureHandler for the lifecycle
            // handler. Any exception is logged.
            annotationsHandler.sendCallAnnotation(SCPubSubState.callConfig.getRequestId(),handler, 2, (CallException) ex);
            if (getCoreState() != null)
                SCCallFailureHandler.getInstance(getCoreState().getCoreHandlers().getVoIPCallLifecycleHandler()).handleFailure(SCPubSubState.callConfig, (CallException) ex);
        } catch (Exception e) {
            logger.debug("[SignedCall]","Exception while rejecting call-request due to: " + ex);
        }
    }
    /**
     * A source-retained annotation that marks the int levels accepted by setDebugLevel. The
     * default level is INFO.
     */
    @IntDef
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
        /**
         * Disables logging; its value is below INFO.
         */
        int OFF   = -1;
        /**
         * Records minimal amount of logs. (Default)
         */
        int INFO    = 0;
        /**
         * Records regular amount of logs.
         */
        int DEBUG   = 2;
        /**
         * Records maximum logs.
         */
        int VERBOSE = 3;

    }
}
