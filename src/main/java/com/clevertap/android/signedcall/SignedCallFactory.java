/*
 * Wires up a fresh SDK state graph. A single pub/sub service is shared by the store, the call
 * controller, the lifecycle handler, the back-button manager and the timeout subscriber, so events
 * published by one reach the others. Each call builds new instances, except for what
 * DataStore.getInstance and ActionCacheManager.getInstance return.
 */
package com.clevertap.android.signedcall;

import android.content.Context;
import android.media.AudioManager;

import com.clevertap.android.signedcall.callmanagement.SCCallController;
import com.clevertap.android.signedcall.callmanagement.SCControllerManager;
import com.clevertap.android.signedcall.callmanagement.backButtonSupport.SCBackButtonManager;
import com.clevertap.android.signedcall.components.socket.signalling.SignallingSocketHandler;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;
import com.clevertap.android.signedcall.pubsub.SCPubSubStore;
import com.clevertap.android.signedcall.reporting.internal.SCSubscriberWithTimeout;
import com.clevertap.android.signedcall.utils.ActionCacheManager;
import com.clevertap.android.signedcall.utils.DataStore;

public class SignedCallFactory {

    public static SCCoreState getCoreState(Context context) {
        // The application context is used everywhere, so the long-lived state holds no reference
        // to an activity.
        Context appContext = context.getApplicationContext();
        SCPubSubEventService service = new SCPubSubEventService();
        SCPubSubStore store = new SCPubSubStore(service);
        SCControllerManager controllerManager = new SCControllerManager();
        controllerManager.initializeCallManager(new SCCallController(DataStore.getInstance(), service));
        // Constructing the lifecycle handler also sets the socket observers and subscribes the
        // handler to six service events.
        SCVoIPCallLifecycleHandler lifeCycle = new SCVoIPCallLifecycleHandler(appContext, service);
        SCCoreHandlers handlers = new SCCoreHandlers(new SignallingSocketHandler(), controllerManager, lifeCycle,
                new SCSipHandler((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)));
        // The back-button manager gets the same lifecycle handler that SCCoreHandlers holds.
        return new SCCoreState(appContext, store, handlers, new SCBackButtonManager(service, lifeCycle),
                new SCSubscriberWithTimeout(service), ActionCacheManager.getInstance());
    }
}
