/*
 * Tests RunnableDispatcher under Robolectric, with one test per task type plus one for the default
 * branch. Each test builds a payload, passes it with a type number to run(), and then checks the
 * side effects on the payload or on Robolectric shadows. The dispatcher runs on the test thread,
 * so every effect must be visible as soon as run() returns. The count/tick pair and the received
 * list are instance fields, so JUnit's new instance per test method resets them.
 */
package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.emoji2.text.j_2;
import androidx.emoji2.text.n_2;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.CoroutineWorker;
import app.multi.ErrorLogHelper;
import camera.CameraController;
import camera.ControllerState;
import camera.ReopenTask;
import co.hyperverge.hyperkyc.ui.form.FormFragment;
import co.hyperverge.hypersnapsdk.utils.HyperSnapUIConfigUtil;
import com.clevertap.android.sdk.variables.CTVariables;
import com.clevertap.android.signedcall.SCTestServers;
import com.clevertap.android.signedcall.callmanagement.backButtonSupport.SCBroadcastManager;
import com.clevertap.android.signedcall.components.socket.calling.CallSockEventsObserver;
import com.clevertap.android.signedcall.components.socket.signalling.SigSockEventsObserver;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventListener;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;
import com.clevertap.android.signedcall.utils.DataStore;
import com.facebook.react.fabric.mounting.SurfaceMountingManager;
import com.facebook.react.views.textinput.g_2;
import com.facebook.react.views.view.e_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.y_2;
import com.rnmaps.maps.u_2;
import concurrent.FutureHandle;
import container.ContainerLayout;
import container.ViewCleanup;
import in.dortarix.mobility.MainActivity;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import loading.LoadCallback;
import monitor.StateMonitor;
import monitor.StatusCheck;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import state.FlagHolder;
import support.DialogHolder;
import support.EmojiMetadata;
import toggle.ToggleState;
import util.ValueHolder;
import viewscan.ScanRegistry;
import viewscan.ViewScanner;

@RunWith(RobolectricTestRunner.class)
public class RunnableDispatcherTest {
    /**
     * Gives each test its own directory that is removed afterwards; the type 10 test writes its
     * font file here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Counts calls of tick, so a test can tell exactly how many times a dispatcher ran a stored
     * Runnable.
     */
    private final AtomicInteger count = new AtomicInteger();
    private final Runnable tick = count::incrementAndGet;
    /**
     * Collects callback arguments in arrival order; several assertions compare the whole list, so
     * an extra or repeated callback fails them.
     */
    private final List<Object> received = new ArrayList<>();

    /**
     * The int selects the dispatcher's branch, and run() executes it right away, with no executor
     * or looper involved.
     */
    private static void run(Object payload, int type) {
        new RunnableDispatcher(payload, type).run();
    }

    /**
     * setup() takes MainActivity through create, start and resume, so views added to it belong to
     * a live window.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns a fresh service with one listener on EMIT_END_CALL that stores only the event's
     * first argument.
     */
    private SCPubSubEventService bus() {
        SCPubSubEventService service = new SCPubSubEventService();
        service.subscribe(SCPubSubEvent.EMIT_END_CALL, new SCPubSubEventListener() {
            public Class<?> getSubscriberClass() {
                return getClass();
            }

            public void onEventTriggered(SCPubSubEvent event, Object... args) {
                // Only args[0] is recorded, so an event published with no arguments would throw
                // here.
                received.add(args[0]);
            }
        });
        return service;
    }

    @Test
    public void constructorWithSurfaceTerminatesIt() {
        DeferrableSurface surface = new DeferrableSurface();
        // The static counter is read after construction and before close(), so the assertion needs
        // close() plus run() together to lower it by exactly one.
        int alive = DeferrableSurface.h.get();
        surface.close();
        RunnableDispatcher task = new RunnableDispatcher(surface, "ignored");
        task.run();
        // The String argument is not checked; the surface constructor alone has to produce task
        // type 7.
        assertEquals(7, task.getTaskType());
        assertEquals(alive - 1, DeferrableSurface.h.get());
    }

    @Test
    public void type0CountsDownCompletesAtZeroFailsBelow() {
        // With one pending unit, the first run reaches zero and completes, and the second run
        // would go below zero and has to record an IllegalStateException.
        PendingCounter counter = new PendingCounter(1);
        run(counter, 0);
        assertTrue(counter.completed);
        run(counter, 0);
        assertTrue(counter.failure instanceof IllegalStateException);
        PendingCounter canceled = new PendingCounter(1);
        // A cancelled counter must be left alone, so remaining stays at 1.
        canceled.canceled = true;
        run(canceled, 0);
        assertEquals(1, canceled.remaining);
    }

    @Test
    public void type1EmptiesContainerAndClearsId() {
        ContainerLayout container = new ContainerLayout(app);
        // Any non-default id would do; the test only checks that it ends as View.NO_ID.
        container.setId(5);
        container.addView(new View(app));
        run(new ViewCleanup(container), 1);
        assertEquals(0, container.getChildCount());
        assertEquals(View.NO_ID, container.getId());
    }

    @Test
    public void type2ClearsActiveWhenBlocked() {
        // With blocked still false, the first run must keep active true; only the blocked case
        // clears it.
        ToggleState toggle = new ToggleState();
        toggle.active = true;
        run(toggle, 2);
        assertTrue(toggle.active);
        toggle.blocked = true;
        run(toggle, 2);
        assertFalse(toggle.active);
    }

    /**
     * Counts onCreateOptionsMenu calls, so a menu rebuild shows up as an increment.
     */
    public static class MenuActivity extends androidx.activity.ComponentActivity {
        int created;

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            created++;
            return true;
        }
    }

    @Test
    public void type3InvalidatesMenu() {
        // visible() attaches the window, so the menu is built once here before the test records
        // the baseline.
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().visible().get();
        int before = activity.created;
        run(activity, 3);
        // Runs main-thread work posted by the invalidation, so the deferred menu rebuild happens
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, activity.created);
    }

    @Test
    public void type4RunsPendingOnce() {
        androidx.activity.h_2 holder = new androidx.activity.h_2();
        holder.b = tick;
        // Running twice must call tick once and leave the field null, so the second run finds
        // nothing to run.
        run(holder, 4);
        run(holder, 4);
        assertEquals(1, count.get());
        assertNull(holder.b);
    }

    @Test
    public void type5DrainsPendingActions() {
        androidx.activity.j_2 queue = new androidx.activity.j_2();
        // Two queued entries and two runs must give exactly two calls, so the first run drains the
        // queue and the second finds it empty.
        queue.pending.add(tick);
        queue.pending.add(tick);
        run(queue, 5);
        run(queue, 5);
        assertEquals(2, count.get());
    }

    @Test
    public void type6ReopensOnlyWhilePendingOpen() {
        CameraController controller = new CameraController(tick);
        // The controller's initial state is not PENDING_OPEN, so this first run must not call the
        // reopen action.
        run(new ReopenTask(controller), 6);
        controller.state = ControllerState.PENDING_OPEN;
        run(new ReopenTask(controller), 6);
        assertEquals(1, count.get());
        // Only the run made while PENDING_OPEN may reopen, and it has to move the state to
        // OPENING.
        assertEquals(ControllerState.OPENING, controller.state);
    }

    @Test
    public void type7InterruptedWaitBecomesIllegalArgument() {
        DeferrableSurface surface = new DeferrableSurface();
        // The use count of 2 is what the assertion later expects to find in the exception message.
        surface.b = 2;
        // Interrupting the thread first makes a blocking wait inside the type 7 path see the
        // interrupt at once.
        Thread.currentThread().interrupt();
        IllegalArgumentException e;
        try {
            e = assertThrows(IllegalArgumentException.class, () -> run(surface, 7));
        } finally {
            // Clears the interrupt flag even if the assertion fails, so the flag cannot reach
            // later tests on this thread.
            Thread.interrupted();
        }
        // The expected message shows the surface was still open and had a use count of 2 when the
        // interrupt hit.
        assertTrue(e.getMessage().contains("[closed: false, use_count: 2]"));
    }

    @Test
    public void type8CancelsFuture() {
        FutureHandle future = new FutureHandle(tick);
        run(future, 8);
        assertTrue(future.isCancelled());
    }

    @Test
    public void type9ShowsKeyboard() {
        // The view is created on the application context and never attached; the test still
        // expects the soft keyboard shown.
        run(new View(app), 9);
        assertTrue(shadowOf(app.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void type10LoadsFontAndMetadata() throws Exception {
        // An sfnt header with one table, 'meta', holding 4 bytes.
        ByteBuffer font = ByteBuffer.allocate(32);
        // The table count sits at offset 4; the one table record starts at 12 with its tag, has
        // offset 28 at 20 and length 4 at 24, and the four payload bytes fill the buffer's last
        // slot at 28.
        font.putInt(0, 0x00010000).putShort(4, (short) 1).putInt(12, 0x6d657461).putInt(20, 28).putInt(24, 4).putInt(28, 0xCAFEBABE);
        File file = tmp.newFile("emoji.ttf");
        Files.write(file.toPath(), font.array());
        n_2 loader = new n_2(app, Uri.fromFile(file));
        // The cast exposes isShutdown(), which the test uses to check that loading shuts the
        // executor down.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        // Success and failure both go into received, so a failed load shows up as a
        // ClassCastException at the cast below rather than passing quietly.
        loader.h = new j_2(new LoadCallback() {
            public void onLoaded(EmojiMetadata metadata) {
                received.add(metadata);
            }

            public void onFailed(Throwable error) {
                received.add(error);
            }
        }, executor);
        // received is read right after run(), so the callback has to fire before run() returns;
        // index 0 assumes exactly one delivery came first.
        run(loader, 10);
        EmojiMetadata metadata = (EmojiMetadata) received.get(0);
        assertNotNull(metadata.typeface);
        // The payload int written at offset 28 has to come back unchanged at position 0 of the
        // metadata buffer.
        assertEquals(0xCAFEBABE, metadata.metadata.getInt(0));
        assertNull(loader.h);
        assertTrue(executor.isShutdown());
    }

    @Test
    public void type11SendsPauseThenStop() {
        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        // Both flags start false, and the test expects both set to true after the run.
        owner.c = false;
        owner.d = false;
        run(owner, 11);
        assertEquals(androidx.lifecycle.n_2.ON_STOP, owner.f.lastEvent);
        assertEquals(LifecycleRegistry.State.CREATED, owner.f.state);
        assertTrue(owner.c && owner.d);
    }

    @Test
    public void type12CancelsJobOfCancelledWorker() {
        CoroutineWorker worker = new CoroutineWorker() {};
        // The first run happens while b is not cancelled and must leave a alone; only after
        // b.cancel(true) does a run cancel a.
        run(worker, 12);
        assertFalse(worker.a.cancelled);
        worker.b.cancel(true);
        run(worker, 12);
        assertTrue(worker.a.cancelled);
    }

    @Test
    public void type13BindsReadableShortTexts() {
        Activity activity = activity();
        LinearLayout root = new LinearLayout(activity);
        TextView hello = new TextView(activity);
        hello.setText("hello");
        EditText secret = new EditText(activity);
        // A password input type, which the scanner is expected to skip.
        secret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        secret.setText("secret");
        TextView longText = new TextView(activity);
        // Builds 301 'x' characters, because a new char array is filled with '\0' and each is
        // replaced; the scanner is expected to skip this text.
        longText.setText(new String(new char[301]).replace('\0', 'x'));
        root.addView(hello);
        root.addView(secret);
        root.addView(longText);
        activity.setContentView(root);
        run(new ViewScanner(activity), 13);
        // The plain short text is bound to the activity's simple class name as its first entry.
        assertEquals("MainActivity", ScanRegistry.bindings.get(hello)[0]);
        assertFalse(ScanRegistry.processed.contains(secret));
        assertFalse(ScanRegistry.processed.contains(longText));
    }

    @Test
    public void type14FocusesReactTextInputAndShowsKeyboard() {
        Activity activity = activity();
        // setContentView attaches the input, so it is able to take focus when the dispatcher asks
        // for it.
        g_2 input = new g_2(activity);
        activity.setContentView(input);
        run(input, 14);
        assertTrue(input.hasFocus());
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void type15RefreshesStatusAndNotifiesChange() {
        // The callable always succeeds, and each status report is appended to received.
        StateMonitor monitor = new StateMonitor((java.util.concurrent.Callable<Object>) () -> "up", received::add);
        run(monitor, 15);
        run(monitor, 15);
        assertEquals(Boolean.TRUE, monitor.status);
        // Two runs give only one notification, so an unchanged status must not report again.
        assertEquals(Arrays.asList(true), received);
    }

    @Test
    public void type16ReportsEvaluatedStatus() {
        java.util.concurrent.Callable<Object> failing = () -> {
            throw new IllegalStateException();
        };
        // The callable throws, and the check is expected to report false instead of passing the
        // exception on.
        run(new StatusCheck(failing, received::add), 16);
        assertEquals(Arrays.asList(false), received);
    }

    @Test
    public void type17RefreshesUploadStatus() {
        FormFragment.FileUpload upload = new FormFragment.FileUpload();
        // The expected status counts the selected files and names the last path segment.
        upload.files.add(Uri.parse("content://docs/id.pdf"));
        run(upload, 17);
        assertEquals("1 selected: id.pdf", upload.status);
    }

    @Test
    public void type18ReloadsUiConfig() {
        // The config is built from a JSON string, and the test expects the run to reload that
        // value into settings.
        HyperSnapUIConfigUtil config = new HyperSnapUIConfigUtil("{\"titleColor\":\"#ff0000\"}");
        run(config, 18);
        assertEquals("#ff0000", config.settings.get("titleColor"));
    }

    @Test
    public void type19RunsVariablesChangedCallbacks() {
        CTVariables variables = new CTVariables();
        variables.changedCallbacks.add(tick);
        run(variables, 19);
        assertEquals(1, count.get());
    }

    @Test
    public void type20SetsUpAudioForConnectedDevice() throws Exception {
        // Clears the stored singletons, so getInstance below builds a fresh manager instead of
        // reusing one from an earlier test.
        SCTestServers.forget(DataStore.class);
        SCTestServers.forget(SCBroadcastManager.class);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Speakerphone starts on, so the later assertFalse proves the run turned it off.
        audio.setSpeakerphoneOn(true);
        run(SCBroadcastManager.getInstance((Application) app), 20);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void type21PublishesQueuedCallEvents() {
        CallSockEventsObserver observer = new CallSockEventsObserver(bus());
        // onEvent only queues the event here; received stays empty until the dispatcher run
        // publishes it.
        observer.onEvent(SCPubSubEvent.EMIT_END_CALL, "call-1");
        run(observer, 21);
        assertEquals(Arrays.asList("call-1"), received);
    }

    @Test
    public void type22PublishesQueuedSignallingEvents() {
        // No second collaborator is passed; the signalling path must publish queued events without
        // it.
        SigSockEventsObserver observer = new SigSockEventsObserver(bus(), null);
        observer.onEvent(SCPubSubEvent.EMIT_END_CALL, "sig-1");
        run(observer, 22);
        assertEquals(Arrays.asList("sig-1"), received);
    }

    @Test
    public void type23ClearsBusy() {
        FlagHolder flag = new FlagHolder();
        flag.busy = true;
        run(flag, 23);
        assertFalse(flag.busy);
    }

    @Test
    public void type24DismissesDialogOnce() {
        Dialog dialog = new Dialog(activity());
        dialog.show();
        DialogHolder holder = new DialogHolder(dialog);
        run(holder, 24);
        // The second run must not fail, even though the first one dismissed the dialog and nulled
        // the holder's reference.
        run(holder, 24);
        assertFalse(dialog.isShowing());
        assertNull(holder.dialog);
    }

    @Test
    public void type25TearsDownSurface() {
        FrameLayout root = new FrameLayout(app);
        View child = new View(app);
        root.addView(child);
        SurfaceMountingManager manager = new SurfaceMountingManager(root);
        // Registers the child under tag 3, and the teardown must clear this map as well as detach
        // the child from root.
        manager.tagToView.put(3, child);
        run(manager, 25);
        assertTrue(manager.stopped);
        assertEquals(0, root.getChildCount());
        assertTrue(manager.tagToView.isEmpty());
    }

    @Test
    public void type26PersistsTopicQueue() {
        SharedPreferences prefs = app.getSharedPreferences("topics", Context.MODE_PRIVATE);
        // getExtra() is expected to be the queue as an ArrayDeque of topic names, which the next
        // line fills.
        ErrorLogHelper queue = new ErrorLogHelper(prefs, new ScheduledThreadPoolExecutor(1));
        ((ArrayDeque<String>) queue.getExtra()).addAll(Arrays.asList("a", "b"));
        run(queue, 26);
        // Queue entries are joined in order, each followed by a comma, including the last.
        assertEquals("a,b,", prefs.getString("topic_operation_queue", null));
    }

    @Test
    public void type27CompletesMessagingTask() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // The intent carries the standard message-receive action, and the run must complete the
        // task successfully.
        run(new y_2(new Intent("com.google.android.c2dm.intent.RECEIVE"), source), 27);
        assertTrue(source.getTask().isSuccessful());
    }

    @Test
    public void type28DrawsShareFadesAndResets() {
        u_2 route = new u_2();
        // The route has four points, and q is changed between runs to check each stage.
        route.d.addAll(Arrays.asList("p0", "p1", "p2", "p3"));
        route.n = Color.RED;
        route.e = Color.BLUE;
        // With q at 50 the drawn line is expected to hold only the first two of the four points.
        route.q = 50f;
        run(new ValueHolder(route), 28);
        assertEquals(Arrays.asList("p0", "p1"), route.c.points);
        // At 150 the expected colour is the start colour red with its alpha lowered to 127.
        route.q = 150f;
        run(new ValueHolder(route), 28);
        assertEquals(Color.argb(127, 255, 0, 0), route.c.color);
        // At 200 the line must take the end colour, become invisible and reset q to 0.
        route.q = 200f;
        run(new ValueHolder(route), 28);
        assertEquals(Color.BLUE, route.c.color);
        assertFalse(route.c.visible);
        assertEquals(0f, route.q, 0f);
    }

    @Test
    public void elseDetachesViewFromParent() {
        FrameLayout parent = new FrameLayout(app);
        e_2 view = new e_2(app);
        parent.addView(view);
        // 99 matches none of the numbered types, so this exercises the default branch, which must
        // detach the view from its parent.
        run(view, 99);
        assertNull(view.getParent());
    }
}
