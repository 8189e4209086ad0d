/*
 * Exercises DispatchTask, a Runnable whose run method switches on an integer opcode and applies
 * the value and extra objects to the target. Each test builds a target whose effects can be
 * observed, runs one opcode through the run helper, and asserts on those effects. The
 * three-argument constructor fixes opcode 27 and wraps a Runnable with SentryOptions and a task
 * name. Every opcode from 0 to 28 has a test, and 29 and -1 take the branch that writes trace
 * JSON. Robolectric supplies the context, package manager, notification manager, activities and
 * ShadowLog.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import actions.ClickAction;
import analytics.DefaultStatsCollector;
import android.content.pm.ProviderInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.widget.TextView;
import androidx.camera.core.impl.J_2;
import androidx.lifecycle.H_2;
import cachekey.StorageKey;
import co.hyperverge.hyperkyc.ui.custom.SimpleRvAdapter;
import co.hyperverge.hyperkyc.ui.form.FormFragment;
import co.hyperverge.hypersnapsdk.activities.HVDocsActivity;
import co.hyperverge.hypersnapsdk.activities.HVQRScannerActivityInternal;
import co.hyperverge.hypersnapsdk.helpers.ImageComparisonHelper;
import co.hyperverge.hypersnapsdk.objects.HVError;
import co.hyperverge.hypersnapsdk.objects.HVResponse;
import collect.ListBuilder;
import com.clevertap.android.sdk.pushnotification.fcm.CTFirebaseMessagingReceiver;
import com.clevertap.android.signedcall.components.socket.signalling.SigSockEventsObserver;
import com.clevertap.android.signedcall.enums.CallStatus;
import com.clevertap.android.signedcall.enums.SCCallState;
import com.clevertap.android.signedcall.enums.VoIPCallStatus;
import com.clevertap.android.signedcall.interfaces.OnMissedCallHostSetReceiver;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventListener;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.utils.ActionCacheManager;
import com.clevertap.android.signedcall.utils.DataStore;
import com.facebook.react.devsupport.p_2;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.tasks.TaskCompletionSource;
import connector.EventLogger;
import devoverlay.OverlayDialogController;
import diskcache.BufferedCache;
import dispatching.MediaEventTarget;
import drm.EventTarget;
import emojiload.FontLoader;
import encoded.EncodedData;
import executors.SerialExecutor;
import holder.ObjectHolder;
import in.dortarix.mobility.common.MediaPlayer;
import in.dortarix.mobility.common.MediaPlayerView;
import in.dortarix.mobility.common.MobilityCommonBridge;
import io.sentry.D0_2;
import io.sentry.H0_2;
import io.sentry.I1_2;
import io.sentry.K1_2;
import io.sentry.SentryOptions;
import io.sentry.android.replay.RecordingFrameCallback;
import io.sentry.android.replay.q_2;
import io.sentry.android.replay.util.HandlerHolder;
import io.sentry.android.replay.util.c_2;
import io.sentry.protocol.t_2;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import lambdas.ItemCallback;
import loading.LoadCallback;
import local.LocalStorage;
import local.TargetIdGenerator;
import local.TargetSlot;
import media.CollectorHandle;
import media.SessionHandler;
import mutation.WriteOperation;
import observable.LiveDataHolder;
import operation.PendingOperation;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import outcome.OperationOutcome;
import personalization.PersonalizationListener;
import playback.Player;
import playback.Timeline;
import source.LoadInfo;
import source.PeriodKey;
import sync.ClientCore;
import sync.GuardedListener;
import sync.QueryTarget;
import sync.RemoteStore;
import sync.SyncCoordinator;
import tracking.PeriodQueueTracker;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    /**
     * Holds cache directories for BufferedCache and for the Sentry options returned by options();
     * JUnit deletes it after every test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The period key and error are shared by the statistics tests, which compare them by equality
     * inside reported event lists.
     */
    private final PeriodKey key = new PeriodKey("a");
    private final Exception error = new Exception("drm");

    /**
     * Builds and runs the task on the test thread, so any exception a branch throws reaches the
     * caller; the opcode 4 and 23 tests depend on that through assertThrows.
     */
    private static void run(Object target, Object value, Object extra, int opcode) {
        new DispatchTask(target, value, extra, opcode).run();
    }

    /**
     * Points Sentry's cache directory at the temporary folder, so the opcode 28 and trace JSON
     * tests write their files there.
     */
    private SentryOptions options() {
        SentryOptions options = new SentryOptions();
        options.setCacheDirPath(tmp.getRoot().getPath());
        return options;
    }

    /**
     * Reads the whole file and decodes it as UTF-8.
     */
    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Records the argument array of every event published to this subscriber, in arrival order;
     * getSubscriberClass names this class itself.
     */
    static class Events implements SCPubSubEventListener {
        final List<Object[]> got = new ArrayList<>();

        @Override
        public Class<?> getSubscriberClass() {
            return Events.class;
        }

        @Override
        public void onEventTriggered(SCPubSubEvent event, Object... args) {
            got.add(args);
        }
    }

    @Test
    public void constructorRunsTaskUnderOpcode27() {
        int[] ran = {0};
        SentryOptions options = new SentryOptions();
        // The convenience constructor stores the name as value, the options as extra and 27 as the
        // opcode; running it calls the Runnable once.
        DispatchTask task = new DispatchTask(() -> ran[0]++, options, "flush");
        assertEquals(27, task.opcode);
        assertEquals("flush", task.value);
        assertSame(options, task.extra);
        task.run();
        assertEquals(1, ran[0]);
    }

    @Test
    public void opcode0LogsAssignmentOncePerChoiceId() throws Exception {
        List<Object[]> logged = new ArrayList<>();
        PersonalizationListener listener = new PersonalizationListener(
                () -> (EventLogger) (origin, name, params) -> logged.add(new Object[]{name, params}));
        // The template gives key k the value "blue". The metadata gives a choiceId, a
        // personalizationId and a group, but no arm index.
        ConfigSnapshot config = new ConfigSnapshot(new JSONObject("{\"k\":\"blue\"}"),
                new JSONObject("{\"k\":{\"choiceId\":\"c1\",\"personalizationId\":\"p1\",\"group\":\"g\"}}"));
        run(listener, "k", config, 0);
        run(listener, "k", config, 0);
        // After two runs with the same choiceId c1 there are exactly two entries: a
        // personalization_assignment bundle with arm_value blue, personalization_id p1 and
        // arm_index -1, then an _fpc event whose _fpid is c1.
        assertEquals(2, logged.size());
        Bundle event = (Bundle) logged.get(0)[1];
        assertEquals("personalization_assignment", logged.get(0)[0]);
        assertEquals("blue", event.getString("arm_value"));
        assertEquals("p1", event.getString("personalization_id"));
        assertEquals(-1, event.getInt("arm_index"));
        assertEquals("_fpc", logged.get(1)[0]);
        assertEquals("c1", ((Bundle) logged.get(1)[1]).getString("_fpid"));
    }

    @Test
    public void opcode1DeliversEventUnlessMuted() {
        List<Object> got = new ArrayList<>();
        // A GuardedListener forwards each value to its wrapped listener until muted is set; after
        // that, values are dropped.
        GuardedListener guarded = new GuardedListener((value, e) -> got.add(value));
        run(guarded, "snapshot", null, 1);
        guarded.muted = true;
        run(guarded, "late", null, 1);
        assertEquals(Arrays.asList("snapshot"), got);
    }

    @Test
    public void opcode2WritesMutationsInOneTransaction() {
        LocalStorage storage = new LocalStorage(new TargetIdGenerator(2));
        RemoteStore remote = new RemoteStore(storage);
        SyncCoordinator sync = new SyncCoordinator(storage, remote, "user1");
        List<Map<Object, Object>> snapshots = new ArrayList<>();
        sync.callback = snapshots::add;
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        // Both mutations go into one transaction, so the persistence sequence number is 1. The
        // completion source is filed under user1 for batch 1, the snapshot shows b as 2, and the
        // stored batch is the one placed on the remote write pipeline.
        run(new ClientCore(sync), Arrays.asList(new WriteOperation("a", 1), new WriteOperation("b", 2)), done, 2);
        assertEquals(1, storage.persistence.currentSequenceNumber());
        assertSame(done, ((Map<?, ?>) sync.userCallbacks.get("user1")).get(1));
        assertEquals(2, snapshots.get(0).get("b"));
        assertSame(storage.batches.get(0), remote.writePipeline.get(0));
    }

    @Test
    public void opcode3AllocatesTargetIdsInSteps() {
        LocalStorage storage = new LocalStorage(new TargetIdGenerator(4));
        // The cache's highest target id is set to 10, and an empty transaction is run before
        // dispatch. The expected metadata string "10,1,1" relies on both.
        storage.targetCache.highestTargetId = 10;
        storage.persistence.runTransaction("tick", () -> null);
        TargetSlot slot = new TargetSlot();
        QueryTarget query = new QueryTarget("rooms");
        run(storage, slot, query, 3);
        // The generator hands out 4 and moves nextId to 6, a step of 2. The highest id of 10 is
        // not used for the new id but is written first in the saved metadata. The new target data
        // is stored under id 4 and refers to the query.
        assertEquals(4, slot.targetId);
        assertEquals(6, storage.targetIds.nextId);
        assertSame(query, slot.targetData.target);
        assertSame(slot.targetData, storage.targetCache.targets.get(4));
        assertEquals("10,1,1", storage.targetCache.savedMetadata);
    }

    @Test
    public void opcode4RemovesPendingWriteEvenWhenWriteFails() throws Exception {
        StorageKey storageKey = new StorageKey("img");
        EncodedData data = new EncodedData(new byte[]{7});
        // The data is written to a file named after the key inside the cache directory.
        run(new BufferedCache(tmp.getRoot()), storageKey, data, 4);
        assertEquals(7, Files.readAllBytes(new File(tmp.getRoot(), "img").toPath())[0]);
        // A cache rooted at a missing directory makes the write throw IOException. The pending
        // write is still removed and the data still closed. closed is reset first so the later
        // assertion reflects only this failing run.
        BufferedCache broken = new BufferedCache(new File(tmp.getRoot(), "missing"));
        broken.pendingWrites.entries.put(storageKey, data);
        data.closed = false;
        assertThrows(IOException.class, () -> run(broken, storageKey, data, 4));
        assertTrue(broken.pendingWrites.entries.isEmpty());
        assertTrue(data.closed);
    }

    @Test
    public void opcode5TracksPeriodQueue() {
        DefaultStatsCollector collector = new DefaultStatsCollector(new Player(new Timeline("a", "b"), 1));
        PeriodKey second = new PeriodKey("b");
        // The handle passes the period list and the reading period to the collector's queue
        // tracker. The queue becomes [a, b], the first entry is the playing period, and the
        // reading and current periods are the second. The tracker keeps two timelines.
        run(new CollectorHandle(collector), new ListBuilder().add(key).add(second), second, 5);
        PeriodQueueTracker tracker = collector.queueTracker;
        assertEquals(Arrays.asList(key, second), tracker.queue);
        assertSame(key, tracker.playingPeriod);
        assertSame(second, tracker.readingPeriod);
        assertSame(second, tracker.currentPeriod);
        assertEquals(2, tracker.timelines.size());
    }

    @Test
    public void opcode6ReportsSessionErrorToCollector() {
        DefaultStatsCollector collector = new DefaultStatsCollector(null);
        // The handler sits in the holder's second slot. The Pair's two parts and the extra error
        // show up, in order, after "sessionError" in the collector's first event.
        run(new ObjectHolder(null, new SessionHandler(collector)), Pair.create(3, key), error, 6);
        assertEquals(Arrays.asList("sessionError", 3, key, error), collector.events.get(0));
    }

    @Test
    public void opcode7ReportsSessionErrorToListener() {
        DefaultStatsCollector collector = new DefaultStatsCollector(null);
        // Same event shape as opcode 6, but here the number and period come from the target and
        // the collector is the value.
        run(new EventTarget(2, key), collector, error, 7);
        assertEquals(Arrays.asList("sessionError", 2, key, error), collector.events.get(0));
    }

    @Test
    public void opcode8RunsOutcomeOnSerialExecutor() {
        PendingOperation operation = new PendingOperation();
        OperationOutcome outcome = new OperationOutcome(true);
        // The executor runs submitted work on the calling thread, so the outcome is already set
        // when run returns.
        run(new SerialExecutor(Runnable::run), operation, outcome, 8);
        assertSame(outcome, operation.outcome);
    }

    @Test
    public void opcode9SwapsLiveDataObserver() {
        H_2 live = new H_2();
        live.setValue("v");
        List<Object> oldSeen = new ArrayList<>();
        List<Object> newSeen = new ArrayList<>();
        J_2 previous = oldSeen::add;
        live.f(previous);
        // The previous observer is removed and the new one added. The new observer receives the
        // current "v" on attach and "w" later, while the old one saw only "v".
        run(new LiveDataHolder(live), previous, (J_2) newSeen::add, 9);
        live.setValue("w");
        assertEquals(Arrays.asList("v"), oldSeen);
        assertEquals(Arrays.asList("v", "w"), newSeen);
    }

    @Test
    public void opcode10LoadsThroughTheFontProviderOrFailsWithoutOne() throws Exception {
        List<Throwable> failures = new ArrayList<>();
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onFailed(Throwable e) {
                failures.add(e);
            }
        };
        // Core size 0 and maximum 1 give a single worker thread that ends once the executor shuts
        // down.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // With no provider installed, the callback fails with the provider-missing message and the
        // executor is shut down.
        run(new FontLoader(context), callback, executor, 10);
        assertEquals("EmojiCompat font provider not available on this device.", failures.get(0).getMessage());
        assertTrue(executor.isShutdown());

        // Installs a system package whose content provider answers the LOAD_EMOJI_FONT action, so
        // the second run finds a provider.
        PackageInfo fonts = new PackageInfo();
        fonts.packageName = "fonts.provider";
        fonts.applicationInfo = new ApplicationInfo();
        fonts.applicationInfo.packageName = fonts.packageName;
        fonts.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        ProviderInfo provider = new ProviderInfo();
        provider.packageName = fonts.packageName;
        provider.name = "fonts.provider.FontProvider";
        provider.authority = "fonts.provider.emoji";
        provider.applicationInfo = fonts.applicationInfo;
        shadowOf(context.getPackageManager()).installPackage(fonts);
        shadowOf(context.getPackageManager()).addOrUpdateProvider(provider);
        ComponentName component = new ComponentName(fonts.packageName, provider.name);
        shadowOf(context.getPackageManager()).addIntentFilterForProvider(component, new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        run(new FontLoader(context), callback, executor, 10);
        // The provider's loader ran on the executor: it serves no font here, so the load fails and the executor is shut down.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(2, failures.size());
        assertTrue(failures.get(1).getMessage(), failures.get(1).getMessage().contains("FontProvider"));
    }

    @Test
    public void opcode11ReportsMediaEvent() {
        DefaultStatsCollector collector = new DefaultStatsCollector(null);
        LoadInfo info = new LoadInfo(512);
        // The event list carries "mediaEvent", the target's number and period, and the LoadInfo
        // passed as extra.
        run(new MediaEventTarget(1, key), collector, info, 11);
        assertEquals(Arrays.asList("mediaEvent", 1, key, info), collector.events.get(0));
    }

    @Test
    public void opcode12SubmitsListToAdapter() {
        SimpleRvAdapter adapter = new SimpleRvAdapter();
        ItemCallback same = Object::equals;
        // The adapter receives the list as its items and keeps the given item callback.
        run(adapter, same, Arrays.asList("x"), 12);
        assertEquals(Arrays.asList("x"), adapter.items);
        assertSame(same, adapter.itemCallback);
    }

    @Test
    public void opcode13FillsDynamicListOptions() throws Exception {
        FormFragment.DynamicListV2 list = new FormFragment.DynamicListV2();
        FormFragment form = new FormFragment();
        // The JSONArray strings are copied into options in order, and the fragment is stored as
        // the list's form.
        run(list, form, new JSONArray("[\"car\",\"bike\"]"), 13);
        assertEquals(Arrays.asList("car", "bike"), list.options);
        assertSame(form, list.form);
    }

    @Test
    public void opcode14ReturnsDocsResult() throws Exception {
        HVDocsActivity activity = Robolectric.buildActivity(HVDocsActivity.class).create().get();
        // A response finishes the activity with RESULT_OK and puts the response's JSON text in the
        // "response" extra.
        run(activity, null, new HVResponse(new JSONObject("{\"id\":7}")), 14);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("{\"id\":7}", shadowOf(activity).getResultIntent().getStringExtra("response"));
    }

    @Test
    public void opcode15ReturnsQrError() {
        HVQRScannerActivityInternal activity = Robolectric.buildActivity(HVQRScannerActivityInternal.class).create().get();
        // An error finishes the activity with RESULT_CANCELED and puts the error message in the
        // "errorMessage" extra; the error code is not asserted.
        run(activity, new HVError(11, "denied"), null, 15);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("denied", shadowOf(activity).getResultIntent().getStringExtra("errorMessage"));
    }

    @Test
    public void opcode16ComparesImages() {
        ImageComparisonHelper helper = new ImageComparisonHelper();
        Bitmap image = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // A same-sized copy of the bitmap counts as a match. A bitmap 3 pixels wide against the
        // 2-by-2 image does not.
        run(helper, image, image.copy(Bitmap.Config.ARGB_8888, false), 16);
        assertTrue(helper.matched);
        run(helper, image, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888), 16);
        assertFalse(helper.matched);
    }

    @Test
    public void opcode17ShowsPush() {
        Bundle push = new Bundle();
        push.putString("title", "Ride");
        push.putString("message", "Driver arrived");
        // The push bundle's title ends up as the title of the notification that is posted.
        run(new CTFirebaseMessagingReceiver(), context, push, 17);
        Notification shown = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Ride", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void opcode18PublishesDeclinedCall() {
        SCPubSubEventService bus = new SCPubSubEventService();
        Events events = new Events();
        bus.subscribe(SCPubSubEvent.REPORT_VOIP_CALL_STATUS, events);
        CallConfig call = new CallConfig("r1", "outgoing", "a", "b", null);
        SCPubSubState.callConfig = call;
        SCPubSubState.callState = SCCallState.OUTGOING_CALL;
        int[] ended = {0};
        try {
            // A declined call stores the decline reason on the current call config and publishes
            // REPORT_VOIP_CALL_STATUS with the status as its second argument. It also sets the
            // call state to NO_CALL and calls the end callback once.
            run(new SigSockEventsObserver(bus, () -> ended[0]++), VoIPCallStatus.CALL_DECLINED,
                    CallStatus.DeclineReason.BUSY_ON_ANOTHER_CALL, 18);
            assertEquals(CallStatus.DeclineReason.BUSY_ON_ANOTHER_CALL, call.getDeclineReason());
            assertSame(VoIPCallStatus.CALL_DECLINED, events.got.get(0)[1]);
            assertEquals(SCCallState.NO_CALL, SCPubSubState.callState);
            assertEquals(1, ended[0]);
        } finally {
            // The static call state is reset even when an assertion fails, so later tests start
            // with no call.
            SCPubSubState.resetInstanceConfigState();
        }
    }

    @Test
    public void opcode19ReplaysCachedAction() {
        SCPubSubEventService bus = new SCPubSubEventService();
        Events events = new Events();
        bus.subscribe(SCPubSubEvent.EMIT_END_CALL, events);
        CallConfig call = new CallConfig("r1", "incoming", "a", "b", null);
        call.setCallId("c1");
        ActionCacheManager manager = new ActionCacheManager();
        ActionCacheManager.SCEventCache cached = new ActionCacheManager.SCEventCache(bus, SCPubSubEvent.EMIT_END_CALL);
        manager.cache.put("c1", cached);
        // The cached event is published with the call as its first argument, and the cache entry
        // under the call id c1 is removed.
        run(manager, call, cached, 19);
        assertSame(call, events.got.get(0)[0]);
        assertTrue(manager.cache.isEmpty());
    }

    @Test
    public void opcode20StoresMissedCallHost() {
        List<String> got = new ArrayList<>();
        DataStore store = DataStore.getInstance();
        // The singleton stores the host and passes the same string to the receiver.
        run(store, "localhost", (OnMissedCallHostSetReceiver) got::add, 20);
        assertEquals("localhost", store.getMissedCallHost());
        assertEquals(Arrays.asList("localhost"), got);
    }

    @Test
    public void opcode21SetsResultAndCountsDown() {
        AtomicReference<Object> result = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        // The callable's result is stored in the reference before the latch counts down to 0.
        run(result, (Callable<String>) () -> "done", latch, 21);
        assertEquals("done", result.get());
        assertEquals(0, latch.getCount());
    }

    @Test
    public void opcode22ShowsDevOverlayDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        p_2 devSupport = new p_2();
        // The activity is set as the one the dev-support object reports as current, where the
        // controller shows its dialog.
        devSupport.a.f.current = activity;
        OverlayDialogController controller = new OverlayDialogController(devSupport);
        Dialog old = new Dialog(activity);
        old.show();
        controller.dialog = old;
        int[] clicks = {0};
        // The old dialog is dismissed and a new one shown at the top of the window with the
        // message text. Clicking its button runs the action once.
        run(controller, "Reloading", (ClickAction) () -> clicks[0]++, 22);
        Dialog shown = controller.dialog;
        assertFalse(old.isShowing());
        assertTrue(shown.isShowing());
        assertEquals("Reloading", ((TextView) shown.findViewById(0x7f0a0463)).getText().toString());
        assertEquals(Gravity.TOP, shown.getWindow().getAttributes().gravity);
        shown.findViewById(0x7f0a04d3).performClick();
        assertEquals(1, clicks[0]);
        activity.finish();
        // Once the activity is finishing, a further run shows nothing new. The previous dialog is
        // dismissed and controller.dialog keeps pointing at it.
        run(controller, "Again", null, 22);
        assertFalse(shown.isShowing());
        assertSame(shown, controller.dialog);
    }

    @Test
    public void opcode23SetsResultEvenWhenHandlingThrows() {
        TaskCompletionSource<Object> done = new TaskCompletionSource<>();
        com.google.firebase.messaging.f_2 service = new com.google.firebase.messaging.f_2() {
            @Override
            protected void onMessage(Bundle message) {
                throw new IllegalStateException(message.getString("k"));
            }
        };
        // The handler's exception comes out of run, yet the completion source is still completed.
        assertThrows(IllegalStateException.class, () -> run(service, new Intent().putExtra("k", "v"), done, 23));
        assertTrue(done.getTask().isComplete());
    }

    @Test
    public void opcode24LoadsMediaIntoView() {
        MediaPlayer player = new MediaPlayer();
        MediaPlayerView view = new MediaPlayerView(context);
        // The view is bound to the player and given the URL as its video path.
        run(player, "http://localhost/clip.mp4", view, 24);
        assertSame(player, view.player);
        assertEquals("http://localhost/clip.mp4", shadowOf(view).getVideoPath());
    }

    @Test
    public void opcode25ReplacesGroundOverlay() {
        MobilityCommonBridge bridge = new MobilityCommonBridge();
        GroundOverlayOptions latest = new GroundOverlayOptions();
        run(bridge, "zone", new GroundOverlayOptions(), 25);
        // A second overlay under the same key replaces the first, so the map holds the latest
        // options.
        run(bridge, "zone", latest, 25);
        assertSame(latest, bridge.groundOverlays.get("zone"));
    }

    @Test
    public void opcode26HandsOnImmutableReplayFrame() {
        RecordingFrameCallback frames = new RecordingFrameCallback();
        io.sentry.android.replay.p_2 recorder = new io.sentry.android.replay.p_2(
                new q_2(4, 4, 1f, 1f, 1, 1), new SentryOptions(), new HandlerHolder(), frames, null);
        Bitmap previous = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A previous frame is stored in recorder.n to check that it is released when a new frame
        // arrives.
        recorder.n = previous;
        Bitmap drawing = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        io.sentry.android.replay.viewhierarchy.f_2 root = new io.sentry.android.replay.viewhierarchy.f_2(new Rect(0, 0, 4, 4), false);
        root.children.add(new io.sentry.android.replay.viewhierarchy.f_2(new Rect(0, 0, 2, 2), true));
        // The frame handed to the callback is immutable and becomes the new recorder.n. The
        // previous frame and the drawing bitmap are both recycled, and recorder.l ends false.
        run(drawing, recorder, root, 26);
        Bitmap frame = frames.frames.get(0);
        assertSame(frame, recorder.n);
        assertFalse(frame.isMutable());
        assertTrue(previous.isRecycled());
        assertTrue(drawing.isRecycled());
        assertFalse(recorder.l.get());
    }

    @Test
    public void opcode27LogsFailureWithTaskName() {
        // The exception is caught inside run rather than thrown. It is logged at ERROR under the
        // Sentry tag with a message that starts with the task name.
        new DispatchTask(() -> {
            throw new IllegalStateException("boom");
        }, new SentryOptions(), "upload").run();
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Sentry").get(0);
        assertEquals(Log.ERROR, item.type);
        assertTrue(item.msg.startsWith("Failed to execute task upload"));
    }

    @Test
    public void opcode28WritesRecordingIntoReplayCache() throws Exception {
        SentryOptions options = options();
        io.sentry.android.replay.i cache = new io.sentry.android.replay.i(options, new t_2("ab12"), null);
        // The recording is written as one key=value line, with an empty event list written as
        // {"payload":[]}, to .ongoing_segment in the cache's directory.
        run(new c_2("replay.recording", options), new D0_2(new ArrayList<>()), cache, 28);
        assertEquals("replay.recording={\"payload\":[]}\n", read(new File(cache.g(), ".ongoing_segment")));
    }

    @Test
    public void elseBranchWritesTraceJson() throws Exception {
        SentryOptions options = options();
        File trace = new File(tmp.getRoot(), ".scope-cache/trace.json");
        io.sentry.cache.f_2 cache = new io.sentry.cache.f_2(options);
        // With the context passed as extra, trace.json under .scope-cache gets its trace and span
        // ids, with op "default" and origin "auto" filled in.
        run(cache, null, new H0_2(new t_2("abc"), new K1_2("s1")), 29);
        JSONObject built = new JSONObject(read(trace));
        assertEquals("abc", built.getString("trace_id"));
        assertEquals("s1", built.getString("span_id"));
        assertEquals("default", built.getString("op"));
        assertEquals("auto", built.getString("origin"));
        // Passing the context as value with a null extra also takes this branch, and its op
        // "given" overwrites the file.
        run(cache, new I1_2(null, null, "given", null, null), null, -1);
        assertEquals("given", new JSONObject(read(trace)).getString("op"));
    }
}
