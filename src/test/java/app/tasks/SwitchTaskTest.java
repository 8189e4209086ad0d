/*
 * Tests SwitchTask, a Runnable built from a target object and an integer type, whose run method
 * performs the action chosen by that type on the target. Each test builds the target for one type,
 * runs it once or twice through the run helper, and checks the target's state afterwards: locale
 * sync, surface release, a dialog, replay recovery, frame capture, gesture handler states, session
 * closing, WebView reset and more. The two-argument constructor picks type 23 by itself, and the
 * unlisted type 99 runs the driver bridge task. setUp clears BaseDelegate's static delegate list
 * and locale flag and points the replay options at a fresh temporary cache folder, so the locale
 * and replay tests start from nothing.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.camera.core.impl.V_2;
import androidx.camera.core.impl.Y_2;
import camerainternal.CameraController;
import camerainternal.CameraHolder;
import camerainternal.CameraState;
import camerainternal.SessionNode;
import camerainternal.SessionOpener;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.RecordingEventEmitter;
import com.facebook.react.uimanager.UIManagerModule;
import com.swmansion.gesturehandler.react.RNGestureHandlerModule;
import com.swmansion.worklets.AndroidUIScheduler;
import gesturehost.RootHelper;
import gestures.DelayedActivateHandler;
import gestures.DelayedFailHandler;
import gestures.GestureHandler;
import gestures.TimedActivateHandler;
import gestures.TimedHandler;
import gestures.TimeoutFailHandler;
import in.dortarix.hyperqr.QrBridge;
import in.dortarix.hypersdk.safe.Godel;
import in.dortarix.mobility.MainActivity;
import in.dortarix.mobility.driver.MobilityDriverBridge;
import io.sentry.D0_2;
import io.sentry.OutboxHub;
import io.sentry.SentryOptions;
import io.sentry.android.replay.RecordingFrameCallback;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.p_2;
import io.sentry.android.replay.q_2;
import io.sentry.android.replay.util.HandlerHolder;
import io.sentry.android.replay.v_2;
import io.sentry.android.replay.capture.SegmentEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import pending.HolderOwner;
import pending.PendingOwner;
import pending.RefreshController;
import pending.ReferenceHolder;
import reopen.ReopenTask;
import screens.PendingUpdater;
import screens.ViewProviderImpl;
import video.SurfaceHost;
import video.SurfaceListener;
import video.VideoPlayer;

@RunWith(RobolectricTestRunner.class)
public class SwitchTaskTest {
    /**
     * A 32-character replay id, used both as the cached replay id and in the replay directory
     * name; a successful recovery reports it back.
     */
    private static final String ID = "0123456789abcdef0123456789abcdef";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final AtomicInteger count = new AtomicInteger();
    /**
     * Each run of tick increments count, so tests can check how often a scheduled action ran.
     */
    private final Runnable tick = count::incrementAndGet;
    private final Context app = RuntimeEnvironment.getApplication();
    private final SentryOptions options = new SentryOptions();
    private final OutboxHub hub = new OutboxHub();
    /**
     * The replay integration takes its cache directory from options, which setUp sets, and sends
     * recovered segments to hub, whose events and hints tests inspect.
     */
    private final ReplayIntegration replay = new ReplayIntegration(options, hub);
    private File replayDir;

    @Before
    public void setUp() {
        // These statics outlive a single test in the same JVM, so they are reset before each one.
        BaseDelegate.activeDelegates.clear();
        BaseDelegate.localesSynced = false;
        options.setCacheDirPath(tmp.getRoot().getPath());
        // writeReplay puts the ongoing segment here, and frame files go here too; the failing type
        // 5 tests check that it is deleted.
        replayDir = new File(tmp.getRoot(), "replay_" + ID);
    }

    private static void run(Object target, int type) {
        // Runs one SwitchTask synchronously on the test thread.
        new SwitchTask(target, type).run();
    }

    private static void write(File file, String text) throws IOException {
        // Creates missing parent directories so that nested cache paths can be written in one
        // call.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static Activity activity() {
        // A created, started and resumed MainActivity, for tests whose views or dialogs need a
        // real window.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void constructorSelectsType23AndReportsSessionError() {
        V_2 callback = new V_2();
        // No type is passed; this constructor picks type 23 on its own.
        SwitchTask task = new SwitchTask(callback, new Y_2());
        task.run();
        assertEquals(23, task.getType());
        // Running it is expected to report exactly one error to the callback.
        assertEquals(1, callback.errorCount);
    }

    @Test
    public void type0PushesStoredLocalesOnceAndMarksSynced() throws IOException {
        File stored = new File(app.getFilesDir(), androidx.core.app.i.LOCALES_FILE);
        // The first run syncs while the file says "fr".
        write(stored, "fr");
        new DelegateImpl(app);
        run(app, 0);
        // The file is rewritten to "de", yet the locales stay "fr", so the second run does not
        // sync again.
        write(stored, "de");
        run(app, 0);
        LocaleManager locales = app.getSystemService(LocaleManager.class);
        assertEquals("fr", locales.getApplicationLocales().toLanguageTags());
        ComponentName holder = new ComponentName(app, "androidx.appcompat.app.AppLocalesMetadataHolderService");
        // 1 is COMPONENT_ENABLED_STATE_ENABLED, so the locales metadata holder service must be
        // enabled after the sync.
        assertEquals(1, app.getPackageManager().getComponentEnabledSetting(holder));
        assertTrue(BaseDelegate.localesSynced);
    }

    @Test
    public void type1DetachesPlayersAndReleasesSurface() {
        SurfaceHost host = new SurfaceHost();
        host.surfaceTexture = new SurfaceTexture(0);
        host.surface = new Surface(host.surfaceTexture);
        VideoPlayer player = new VideoPlayer();
        // The player outputs to the host's surface and is attached through a listener; type 1
        // should detach it and null both surface and texture.
        player.videoOutput = host.surface;
        host.listeners.add(new SurfaceListener(player));
        run(host, 1);
        assertNull(player.videoOutput);
        assertNull(host.surface);
        assertNull(host.surfaceTexture);
    }

    @Test
    public void type2RunsQrBridgeTask() {
        QrBridge bridge = new QrBridge();
        bridge.scheduled = tick;
        run(bridge, 2);
        run(bridge, 2);
        // One tick after two runs: the bridge's scheduled task runs only the first time.
        assertEquals(1, count.get());
    }

    @Test
    public void type3ShowsDialog() {
        // The builder needs an activity context for the dialog to show; ShadowAlertDialog exposes
        // the dialog that type 3 showed.
        run(new AlertDialog.Builder(activity()).setMessage("hi"), 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("hi", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void type4RemovesRegistration() {
        List<String> owner = new ArrayList<>(Arrays.asList("a", "b"));
        run(new androidx.activity.l_2(owner, "a"), 4);
        // Type 4 removes the registered "a" from its owner list and leaves "b".
        assertEquals(Arrays.asList("b"), owner);
    }

    private void writeReplay(String segmentLines) throws IOException {
        // Stores the quoted ID as the cached replay entry and the given properties as the ongoing
        // segment in replayDir.
        write(new File(tmp.getRoot(), ".scope-cache/replay.json"), "\"" + ID + "\"");
        write(new File(replayDir, ".ongoing_segment"), segmentLines);
    }

    /**
     * A 100x200 recording at 2 frames per second that starts 10 s after the epoch; each test
     * appends its own segment id and, if needed, a recording.
     */
    private static final String SEGMENT = "config.height=200\nconfig.width=100\nconfig.frame-rate=2\nconfig.bit-rate=1000\n"
            + "segment.timestamp=1970-01-01T00:00:10.000Z\nreplay.type=SESSION\n";

    @Test
    public void type5NothingCachedEndsWithEmptyId() {
        // With no cache files the recovery still completes and records an empty replay id.
        run(replay, 5);
        assertTrue(replay.recoveryDone);
        assertEquals("", replay.recoveredId);
    }

    @Test
    public void type5BadSegmentIsDeleted() throws IOException {
        // A negative segment id makes the segment unusable, so the directory is deleted and
        // nothing is recovered.
        writeReplay(SEGMENT + "segment.id=-1\n");
        run(replay, 5);
        assertFalse(replayDir.exists());
        assertEquals("", replay.recoveredId);
    }

    @Test
    public void type5SegmentWithoutFramesIsDeleted() throws IOException {
        // A valid id but no frame files also leads to deletion.
        writeReplay(SEGMENT + "segment.id=3\n");
        run(replay, 5);
        assertFalse(replayDir.exists());
        assertEquals("", replay.recoveredId);
    }

    @Test
    public void type5RebuildsSegmentAndSendsItThroughHub() throws IOException {
        writeReplay(SEGMENT + "segment.id=3\nreplay.recording={\"payload\":[{\"type\":\"tap\",\"timestamp\":10300}]}\n");
        // Frame files are written newest first; both are still expected in the event.
        write(new File(replayDir, "10500.jpg"), "");
        write(new File(replayDir, "10000.jpg"), "");
        // The breadcrumb at 10.1 s comes before the tap at 10300 ms, so it is expected first in
        // the rebuilt recording.
        write(new File(tmp.getRoot(), ".scope-cache/breadcrumbs.json"),
                "[{\"timestamp\":\"1970-01-01T00:00:10.100Z\",\"category\":\"ui\"}]");
        run(replay, 5);
        SegmentEvent event = (SegmentEvent) hub.events.get(0);
        assertEquals(3, event.segmentId);
        assertEquals(2, event.frames.size());
        // 11000 ms is the 10 s start plus two frames of 500 ms each at 2 fps.
        assertEquals(11000, event.end.getTime());
        D0_2 recording = (D0_2) hub.hints.get(0).f;
        assertEquals("breadcrumb", recording.b.get(0).type);
        assertEquals("tap", recording.b.get(1).type);
        assertEquals(ID, replay.recoveredId);
    }

    /**
     * Collects every bitmap the recorder passes on, for the type 6 tests.
     */
    private final RecordingFrameCallback frames = new RecordingFrameCallback();

    private p_2 recorder(View root) {
        // 200 here is the height that type6NewCaptureIsPosted expects the captured bitmap to have.
        return new p_2(new q_2(100, 200, 1f, 1f, 1, 1000), options, new HandlerHolder(), frames, root);
    }

    private p_2 shownRecorder(View root) {
        // Attaches the root to a resumed activity and drains the main looper so the view is laid
        // out in a window before recording starts.
        activity().setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return recorder(root);
    }

    private void tick(p_2 recorder) {
        // One capture cycle: type 6 on the wrapper, then idling the main looper to run whatever
        // the capture posted.
        run(new v_2(recorder), 6);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void type6PausedRecorderCapturesNothing() {
        // The view is shown, yet once the recorder's flag is set false, no frame arrives.
        p_2 recorder = shownRecorder(new View(activity()));
        recorder.m.set(false);
        tick(recorder);
        assertTrue(frames.frames.isEmpty());
    }

    @Test
    public void type6UnchangedContentResendsLastFrame() {
        p_2 recorder = recorder(null);
        recorder.l.set(false);
        // There is no root, but an earlier bitmap is kept on the recorder; the tick resends it as
        // an immutable 4x4 bitmap.
        recorder.n = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        tick(recorder);
        Bitmap sent = frames.frames.get(0);
        assertEquals(4, sent.getWidth());
        assertFalse(sent.isMutable());
    }

    @Test
    public void type6InvalidRootIsSkipped() {
        // A view never attached to a window yields no frame.
        tick(recorder(new View(app)));
        assertTrue(frames.frames.isEmpty());
    }

    @Test
    public void type6RootWithoutWindowIsSkipped() {
        FrameLayout content = new FrameLayout(activity());
        View root = new View(app);
        content.addView(root, 50, 50);
        shownRecorder(content);
        // Even though root sits inside a shown layout, recording root directly yields no frame.
        tick(recorder(root));
        assertTrue(frames.frames.isEmpty());
    }

    @Test
    public void type6NewCaptureIsPosted() {
        p_2 recorder = shownRecorder(new View(activity()));
        tick(recorder);
        Bitmap sent = frames.frames.get(0);
        // The capture is 200 px high, and the recorder keeps the same bitmap as its last frame.
        assertEquals(200, sent.getHeight());
        assertSame(sent, recorder.n);
        assertFalse(recorder.l.get());
    }

    @Test
    public void type7EmitsNewFrameEvent() {
        ReactApplicationContext context = new ReactApplicationContext(app);
        long before = System.currentTimeMillis();
        run(new io.sentry.react.d_2(context), 7);
        RecordingEventEmitter emitter = (RecordingEventEmitter) context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        assertEquals("rn_sentry_new_frame", emitter.names.get(0));
        // The timestamp is in seconds, so it must fall between the millisecond bounds taken before
        // and after the run, divided by 1000.
        double seconds = (Double) ((JavaOnlyMap) emitter.data.get(0)).toHashMap().get("newFrameTimestampInSeconds");
        assertTrue(seconds >= before / 1000.0 && seconds <= System.currentTimeMillis() / 1000.0);
    }

    @Test
    public void type8PollsDeviceLogin() {
        DeviceAuthDialog dialog = new DeviceAuthDialog();
        dialog.pollAction = tick;
        // Type 8 runs the dialog's poll action once.
        run(dialog, 8);
        assertEquals(1, count.get());
    }

    private static <T extends GestureHandler> T began(T handler) {
        // Puts the handler in BEGAN so that the type 9 to 15 tests see it move out of that state.
        handler.state = GestureHandler.BEGAN;
        return handler;
    }

    @Test
    public void type9FailsTimeoutHandler() {
        GestureHandler handler = began(new TimeoutFailHandler());
        // Type 9 moves a timeout handler from BEGAN to FAILED.
        run(handler, 9);
        assertEquals(GestureHandler.FAILED, handler.state);
    }

    @Test
    public void type10ElapsesTimer() {
        TimedHandler handler = began(new TimedHandler());
        // Type 10 marks the timer elapsed and activates the handler.
        run(handler, 10);
        assertTrue(handler.timerElapsed);
        assertEquals(GestureHandler.ACTIVE, handler.state);
    }

    @Test
    public void type11ActivatesDelayedHandler() {
        GestureHandler handler = began(new DelayedActivateHandler());
        run(handler, 11);
        assertEquals(GestureHandler.ACTIVE, handler.state);
    }

    @Test
    public void type12ActivatesTimedHandler() {
        GestureHandler handler = began(new TimedActivateHandler());
        run(handler, 12);
        assertEquals(GestureHandler.ACTIVE, handler.state);
    }

    @Test
    public void type13FailsDelayedHandler() {
        GestureHandler handler = began(new DelayedFailHandler());
        // Type 13 fails the delayed handler rather than activating it.
        run(handler, 13);
        assertEquals(GestureHandler.FAILED, handler.state);
    }

    @Test
    public void type14RunsGestureModuleWork() {
        RNGestureHandlerModule module = new RNGestureHandlerModule();
        // Work queued on the module's UI queue runs when type 14 runs.
        module.uiQueue.add(tick);
        run(module, 14);
        assertEquals(1, count.get());
    }

    @Test
    public void type15ActivatesAndEndsBeganRootHandler() {
        RootHelper helper = new RootHelper();
        helper.handler = began(new GestureHandler());
        // One run takes the root handler from BEGAN to END.
        run(helper, 15);
        assertEquals(GestureHandler.END, helper.handler.state);
    }

    @Test
    public void type16ReleasesPendingOnce() {
        PendingOwner owner = new PendingOwner();
        // The second run finds pending already null, so close has run once.
        owner.pending = (AutoCloseable) count::incrementAndGet;
        run(owner, 16);
        run(owner, 16);
        assertEquals(1, count.get());
        assertNull(owner.pending);
    }

    @Test
    public void type17RefreshesController() {
        RefreshController controller = new RefreshController();
        // Type 17 reaches the controller through holder and owner and refreshes it once.
        run(new ReferenceHolder(new HolderOwner(controller)), 17);
        assertEquals(1, controller.refreshCount);
    }

    @Test
    public void type18FlushesUpdatesInOrder() {
        List<Integer> order = new ArrayList<>();
        PendingUpdater updater = new PendingUpdater();
        updater.queue.add(() -> order.add(1));
        updater.queue.add(() -> order.add(2));
        // Queued updates run in the order they were added.
        run(updater, 18);
        assertEquals(Arrays.asList(1, 2), order);
    }

    @Test
    public void type19BringsRootViewToFront() {
        FrameLayout parent = new FrameLayout(app);
        View root = new View(app);
        parent.addView(root);
        parent.addView(new View(app));
        // root starts as the first of two children; afterwards it is at index 1, the last child,
        // which FrameLayout draws on top.
        run(new ViewProviderImpl(root), 19);
        // A null target must not throw, and it leaves the order unchanged.
        run(null, 19);
        assertSame(root, parent.getChildAt(1));
    }

    @Test
    public void type20TriggersActiveScheduler() {
        AndroidUIScheduler scheduler = new AndroidUIScheduler();
        scheduler.uiJobs.add(tick);
        run(scheduler, 20);
        scheduler.b.set(false);
        scheduler.uiJobs.add(tick);
        // The second job, queued after set(false), does not run, so count stays at 1.
        run(scheduler, 20);
        assertEquals(1, count.get());
    }

    @Test
    public void type21RunsUiBatch() {
        UIManagerModule module = new UIManagerModule();
        module.getUIImplementation().operations.add(tick);
        // Operations queued on the UI implementation run in one batch.
        run(module, 21);
        assertEquals(1, count.get());
    }

    @Test
    public void type22RunsCameraAction() {
        run(new androidx.camera.core.impl.e_2(tick), 22);
        assertEquals(1, count.get());
    }

    @Test
    public void type24ReopensOnlyWhenReopening() {
        CameraController controller = new CameraController();
        ReopenTask task = new ReopenTask(new CameraHolder(controller));
        // Type 24 throws IllegalStateException unless the state is REOPENING; from REOPENING it
        // moves to OPENING and counts one attempt.
        assertThrows(IllegalStateException.class, () -> run(task, 24));
        controller.state = CameraState.REOPENING;
        run(task, 24);
        assertEquals(CameraState.OPENING, controller.state);
        assertEquals(1, controller.reopenAttempts);
    }

    @Test
    public void type25ClosesSessionsInInsertionOrder() {
        List<SessionNode> closed = new ArrayList<>();
        LinkedHashSet<SessionNode> sessions = new LinkedHashSet<>();
        for (int k = 0; k < 3; k++) {
            SessionNode node = new SessionNode();
            // Each listener records the session it reports, so closed shows the order of closing.
            node.listener = (session, state) -> closed.add(session);
            sessions.add(node);
        }
        run(sessions, 25);
        // Sessions close in LinkedHashSet insertion order, and the last one ends CLOSED.
        assertEquals(new ArrayList<>(sessions), closed);
        assertEquals(SessionNode.CLOSED, closed.get(2).state);
    }

    @Test
    public void type26MarksSessionReady() {
        SessionNode node = new SessionNode();
        run(node, 26);
        assertEquals(SessionNode.READY, node.state);
    }

    @Test
    public void type27FinishesOpen() {
        SessionOpener opener = new SessionOpener();
        opener.onOpened = tick;
        run(opener, 27);
        assertTrue(opener.opened);
        assertEquals(1, count.get());
    }

    @Test
    public void type28ResetsWebView() {
        Godel godel = new Godel();
        godel.webView = new WebView(activity());
        godel.webView.loadUrl("https://example.invalid/");
        // After a page load, type 28 loads about:blank into the WebView.
        run(godel, 28);
        assertEquals("about:blank", shadowOf(godel.webView).getLastLoadedUrl());
    }

    @Test
    public void otherTypesRunDriverBridgeTask() {
        MobilityDriverBridge bridge = new MobilityDriverBridge();
        bridge.scheduled = tick;
        // 99 has no case of its own, so the driver bridge's scheduled task runs.
        run(bridge, 99);
        assertEquals(1, count.get());
    }
}
