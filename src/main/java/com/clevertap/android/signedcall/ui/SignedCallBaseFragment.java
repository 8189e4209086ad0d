/*
 * Base class for the incoming, outgoing and ongoing call-screen fragments. Each time a view is
 * created, init reads the call config from the arguments and takes shared services from the core
 * state, with fallbacks when that state is absent. Subclasses supply the layout, the views and the
 * branding. updateViewFragment swaps screens by building the matching subclass and replacing the
 * container's content. closeScreen finishes the host task, drops the held references, then cancels
 * timers and removes notifications for the given tag. Back presses go through a callback
 * registered on the activity's dispatcher, which cleanup removes on the main thread.
 */
package com.clevertap.android.signedcall.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.clevertap.android.signedcall.ISCVoIPCallLifeCycle;
import com.clevertap.android.signedcall.R;
import com.clevertap.android.signedcall.SCCoreState;
import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.callmanagement.backButtonSupport.SCBackButtonManager;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.models.SCCallRequest;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.utils.ActionCacheManager;
import com.clevertap.android.signedcall.utils.CallNotificationHandler;
import com.clevertap.android.signedcall.utils.DataStore;
import com.clevertap.android.signedcall.utils.SignedCallUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public abstract class SignedCallBaseFragment extends Fragment {

    /**
     * Source-only constants used as fragment tags, as switch keys in reset, getUserImage and
     * updateViewFragment, and as the argument to removeNotification.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SCFragmentTag {
        String OUTGOING = "outgoing";
        String INCOMING = "incoming";
        String ONGOING = "ongoing";
    }

    protected ActionCacheManager actionCacheManager;

    /**
     * dataStore: Singleton instance responsible for abstraction and easy accessibility to various static and state
     * variables within the UI layers.
     */
    protected DataStore dataStore = DataStore.getInstance();

    /**
     * context -> Reference to the {@code Context}
     * This reference gets initialised within the layout for each individual call screen (incoming, outgoing or
     * ongoing) and is not intended to be used for operations across separate call screens
     */
    protected WeakReference<Context> context;
    protected SignedCallSessionConfig config;
    protected ISCVoIPCallLifeCycle voIPCallLifecycleHandler;
    protected CallConfig callConfig;
    protected String callDirection;
    protected CallNotificationHandler callNotificationHandler;
    protected Context appContext;
    protected SCCoreState coreState;
    private OnBackPressedCallback onBackPressedCallback;
    /**
     * Set to true only when closeScreen finds a live activity, and never set back to false in this
     * class.
     */
    protected boolean isFinishing = false;
    protected SCBackButtonManager backButtonManager;

    protected SCPubSubEventService pubSubEventService;

    /**
     * activity - Reference to the fragment host activity
     */
    protected WeakReference<FragmentActivity> activity;

    public abstract void setBranding();

    public abstract void initViews();

    public abstract int getFragmentView();

    /**
     * Runs on every onCreateView, before the layout is inflated. If anything throws, setup stops
     * part way: the screen is closed without a per-tag reset, the call-ended phase is signalled,
     * and the error is logged.
     */
    private void init() {
        try {
            {
                // Weak references let the activity and context be collected, so every accessor
                // below checks for null before use.
                activity = new WeakReference<>(getActivity());
                Bundle args = getArguments();
                this.context = new WeakReference<>(getContext());

                if (args != null) {
                    // The key "callConfig" must match the key that updateViewFragment writes.
                    // callDirection stays null when the arguments or the config are missing.
                    callConfig = args.getParcelable("callConfig");
                    if (callConfig != null) {
                        callDirection = callConfig.getCallDirection();
                    }
                }

                // coreState may be null here. The action cache then falls back to the shared
                // ActionCacheManager instance, and there is no back-button manager.
                coreState = SignedCallAPI.getInstance().getCoreState();
                if (coreState != null) {
                    this.actionCacheManager = coreState.getActionCacheManger();
                } else {
                    this.actionCacheManager = ActionCacheManager.getInstance();
                }

                this.backButtonManager = coreState != null ? coreState.getBackButtonManager() : null;
                this.config = SignedCallAPI.getInstance().getSignedCallConfig();
                this.voIPCallLifecycleHandler = getVoIPLifeCycleHandler();
                this.pubSubEventService = getPubSubEventService();
                // Without a live activity, appContext and callNotificationHandler stay null, which
                // is why reset checks the handler before removing notifications.
                if (getFragmentActivity() != null) {
                    this.appContext = getFragmentActivity().getApplicationContext();
                    this.callNotificationHandler = CallNotificationHandler.getInstance(appContext);
                }
            }
        } catch (Exception e) {
            // closeScreen(null) finishes the task and clears references but skips reset. The end
            // phase is reached through coreState directly because voIPCallLifecycleHandler may not
            // have been assigned before the failure.
            try {
                closeScreen(null);
                if (coreState != null) {
                    coreState.getCoreHandlers().getVoIPCallLifecycleHandler().onCallEndedPhase();
                }

            } catch (Exception d) {
                SignedCallAPI.getLogger().debug("[SignedCall]", "Exception caught during call-cleanup: " + d);
            }

            SignedCallAPI.getLogger().debug("[SignedCall]", "Failure while setting up the call screen resources: " + e);
        }
    }

    /**
     * Function to load different screens in fragment.
     */
    private void loadFragment(Fragment fragment, Bundle args, String fragmentTag) {
        // Does nothing for a null fragment (an unknown tag) or when the activity is gone.
        // popBackStack is skipped once state is saved because it would throw then, while
        // commitAllowingStateLoss still lets the replace go through.
        if (fragment != null && getFragmentActivity() != null) {
            fragment.setArguments(args);
            FragmentManager fragmentManager = getFragmentActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
            transaction.replace(R.id.fragment_container, fragment, fragmentTag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Reached only through closeScreen with a non-null tag, after cleanup(false) has already run.
     */
    private void reset(@NonNull String fragmentTag) {
        try {
            {
                // An unknown tag matches no case, so nothing is released. Every failure is caught
                // and only logged.
                switch (fragmentTag) {
                    case SCFragmentTag.INCOMING:
                        if (dataStore.getIncomingTimer() != null) {
                            dataStore.getIncomingTimer().cancel();
                        }

                        if (getFragmentActivity() != null) {
                            SignedCallUtils.dismissIncomingCallNotification(
                                    getFragmentActivity().getApplicationContext());
                        }
                        break;

                    case SCFragmentTag.OUTGOING:
                        if (dataStore.getOutgoingTimer() != null) {
                            dataStore.getOutgoingTimer().cancel();
                        }
                        // Clears the outgoing status handler held in the shared DataStore, so it
                        // no longer points at this screen.
                        dataStore.setOutgoingCallStatusHandler(null);
                        if (callNotificationHandler != null) {
                            callNotificationHandler.removeNotification(SCFragmentTag.OUTGOING);
                        }
                        break;

                    // The ongoing screen has no timer here, so only its notification is removed.
                    case SCFragmentTag.ONGOING:
                        if (callNotificationHandler != null) {
                            callNotificationHandler.removeNotification(SCFragmentTag.ONGOING);
                        }

                }
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]",
                    "Exception while resetting the UI resources: " + e);
        }

    }

    /**
     * A back press keeps the references because the screen may stay up. Any other caller drops
     * them, so later getFragmentActivity and getFragmentContext calls return null.
     */
    public void cleanup(boolean isFromBackPress) {
        try {
            if (!isFromBackPress) {
                appContext = null;
                context = null;
                activity = null;
            }
            if (onBackPressedCallback != null) {
                // Removal is posted to the main thread, matching the threading note on
                // removeBackPressCallback.
                SignedCallUtils.runOnMainThread(() -> removeBackPressCallback(this));
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "Failed to complete cleanup in base UI");
        }
    }

    /**
     * Order matters: the task is finished while the activity reference is still readable, then
     * cleanup nulls it, and only then does reset release the timers and notifications.
     */
    public void closeScreen(@Nullable String fragmentTag) {
        if (getFragmentActivity() != null) {
            getFragmentActivity().finishAndRemoveTask();
            isFinishing = true;
        }
        cleanup(false);
        if (fragmentTag != null) {
            reset(fragmentTag);
        }
    }

    /**
     * A no-op when the core state or its handlers were missing during init.
     */
    public void executeCallEndedPhase() {
        if (voIPCallLifecycleHandler != null) {
            voIPCallLifecycleHandler.onCallEndedPhase();
        }
    }


    /**
     * Returns null before init, after cleanup(false), or once the activity has been collected.
     */
    public FragmentActivity getFragmentActivity() {
        return this.activity != null ? this.activity.get() : null;
    }

    public Context getFragmentContext() {
        return this.context != null ? this.context.get() : null;
    }

    /**
     * Returns an empty string, not null, when no activity is available.
     */
    public String getStringFromRes(int resId) {
        return getFragmentActivity() != null ? getFragmentActivity().getString(resId) : "";
    }

    /**
     * Examples: OUTGOING returns the receiver image from the shared call request, INCOMING returns
     * the initiator image from this fragment's callConfig metadata, and ONGOING with isReceiver
     * true returns the receiver image. Any other tag returns null.
     */
    public String getUserImage(@NonNull String fragmentTag, boolean isReceiver) {
        switch (fragmentTag) {
            case SCFragmentTag.OUTGOING: {
                return getReceiverImage();
            }
            case SCFragmentTag.INCOMING: {
                return getInitiatorImage();
            }
            case SCFragmentTag.ONGOING: {
                if (isReceiver) {
                    return getReceiverImage();
                } else {
                    return getInitiatorImage();
                }
            }
            default:
                return null;
        }
    }

    private String getInitiatorImage() {
        // Requires callConfig to be non-null, which holds only when the arguments carried it.
        CallConfig.CustomMetaData metaData = callConfig.getCustomMetaData();
        return metaData != null ? metaData.getInitiatorImage() : null;
    }

    private String getReceiverImage() {
        // Reads the static SCPubSubState.callRequest rather than this fragment's own config, and
        // returns null if the request or its options are absent.
        SCCallRequest request = SCPubSubState.callRequest;
        if (request != null) {
            SCCallRequest.CallOptions options = request.getCallOptions();
            if (options != null) {
                return options.getReceiverImage();
            }
        }
        return null;
    }

    /**
     * The callback is created enabled and registered with the activity as lifecycle owner. When
     * pressed, it runs the caller's action, then cleanup(true) removes this callback while keeping
     * references. Each call overwrites the field, so cleanup removes only the most recent
     * callback.
     */
    public void handleBackPress(Runnable onBackAction) {
        if (getFragmentActivity() != null) {
            onBackPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackAction.run();
                    cleanup(true);
                }
            };
            getFragmentActivity().getOnBackPressedDispatcher()
                    .addCallback(getFragmentActivity(), onBackPressedCallback);
        }
    }

    /**
     * Always called from the main thread
     */
    private static void removeBackPressCallback(SignedCallBaseFragment baseFragmentInstance) {
        // Assumes the callback field is non-null; cleanup checks that before posting this call.
        baseFragmentInstance.onBackPressedCallback.remove();
    }

    private ISCVoIPCallLifeCycle getVoIPLifeCycleHandler() {
        // Returns null if the core state or its handler holder is missing.
        return coreState != null && coreState.getCoreHandlers() != null
                ? coreState.getCoreHandlers().getVoIPCallLifecycleHandler() : null;
    }

    private SCPubSubEventService getPubSubEventService() {
        // Returns null if the core state or its pub/sub store is missing.
        return coreState != null && coreState.getPubSubStore() != null
                ? coreState.getPubSubStore().getPubSubEventService() : null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because init runs here rather than in onAttach, references and services are refreshed
        // each time the view is recreated.
        init();
        return inflater.inflate(getFragmentView(), container, false);
    }

    /**
     * Tests only that the activity reference exists, not that its activity is still alive;
     * loadFragment checks that separately. An unknown tag leaves the fragment null, so nothing is
     * loaded, and the new fragment receives callConfig under the key init reads.
     */
    public void updateViewFragment(@NonNull String tag, CallConfig callConfig) {

        if (activity != null) {
            Fragment fragment = null;

            switch (tag) {
                case SCFragmentTag.INCOMING: {
                    fragment = new SignedIncomingCallFragment();
                    break;
                }
                case SCFragmentTag.OUTGOING: {
                    fragment = new SignedOutgoingCallFragment();
                    break;
                }
                case SCFragmentTag.ONGOING: {
                    fragment = new SignedOngoingCallFragment();
                    break;
                }
            }

            Bundle args = new Bundle();
            args.putParcelable("callConfig", callConfig);
            loadFragment(fragment, args, tag);
        }
    }
}
