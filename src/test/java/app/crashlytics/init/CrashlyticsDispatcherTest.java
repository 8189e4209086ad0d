/*
 * Tests CrashlyticsDispatcher, which forwards many callback methods to a delegate object, with an
 * integer kind choosing the branch for some of those methods. Each test wraps one delegate with
 * cd, calls one method and then checks the delegate's visible state or the return value. Tests
 * named Other pass kind 0 to reach the branch for unlisted kinds. Everything runs under
 * Robolectric against the application context, and a @Before step turns collection off in shared
 * preferences before each test.
 */
package app.crashlytics.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipDescription;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.WindowManager;
import android.view.inputmethod.InputContentInfo;
import androidx.appcompat.widget.AppCompatEditText;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.fabric.FabricUIManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import in.dortarix.hyperqr.InputImageScanner;
import in.dortarix.hypersmshandler.SmsRetriever;
import in.dortarix.hypersmshandler.Tracker;
import in.dortarix.mobility.app.RemoteConfigs.MobilityRemoteConfigs;
import io.sentry.E1_2;
import io.sentry.H1_2;
import io.sentry.I_2;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashlyticsDispatcherTest {
    /**
     * Robolectric's application context, shared by every test for preferences, package lookups and
     * views.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * One exception instance, reused so the failure tests can check identity with assertSame.
     */
    private final Exception boom = new Exception("boom");

    private static CrashlyticsDispatcher cd(Object delegate, int kind) {
        return new CrashlyticsDispatcher(delegate, kind);
    }

    @Before
    public void collectionOff() {
        // Without a data-collection signal the settings fetch never starts.
        ctx.getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
                .putBoolean("firebase_crashlytics_collection_enabled", false).commit();
    }

    /**
     * Builds the container passed to create, keyed by class: one instance built from the context
     * and an app id string, and one default instance. The same app id feeds the expected
     * identifier in the first test.
     */
    private A2.e_2 container(Context context) {
        Map<Class<?>, Object> instances = new HashMap<>();
        instances.put(T8.g_2.class, new T8.g_2(context, "1:123:android:abc"));
        instances.put(fa.e_2.class, new fa.e_2());
        return new A2.e_2(instances);
    }

    /**
     * Changes only getPackageName, which lets tests point create at a package that is absent or
     * incomplete.
     */
    private static Context withPackage(Context base, String pkg) {
        return new ContextWrapper(base) {
            @Override
            public String getPackageName() {
                return pkg;
            }
        };
    }

    @Test
    public void createBuildsCoreAndInstallsChainedHandler() throws Exception {
        PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        // Recomputes the identifier create is expected to find. The fixed string, the app id, the
        // lower-cased version name (or 0.0) and the version code are sorted, joined, hashed with
        // SHA-1 and written as lowercase hex.
        List<String> parts = new ArrayList<>(List.of("3f2a9c1edortarixmobilitybuild", "1:123:android:abc",
                info.versionName == null ? "0.0" : info.versionName.toLowerCase(), String.valueOf(info.getLongVersionCode())));
        // sort(null) uses natural String order, so the joined text does not depend on the order
        // listed above.
        parts.sort(null);
        StringBuilder id = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(String.join("", parts).getBytes("UTF-8"))) {
            id.append(String.format("%02x", b));
        }
        // The settings expire at Long.MAX_VALUE and are written before create runs; the later
        // assertion expects their exact JSON back.
        JSONObject cached = new JSONObject(Map.of("cache_duration", 60, "expires_at", Long.MAX_VALUE));
        new q9.a_2(new o9.b(ctx)).b(cached);
        // Storing the identifier computed above before create runs gives create a stored value
        // equal to its own.
        ctx.getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
                .putString("existing_instance_identifier", id.toString()).commit();
        // The previous default handler is saved and replaced with a recording one, so the test can
        // check chaining and restore the original afterward.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> earlier = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> earlier.add(e));
        try {
            j9.s_2 core = ((FirebaseCrashlytics) cd(new Object(), 0).create(container(ctx))).a;
            j9.u_2 handler = (j9.u_2) Thread.getDefaultUncaughtExceptionHandler();
            // The handler installed as default must be the same object that the core holds.
            assertSame(handler, core.h.n);
            assertEquals(cached.toString(), String.valueOf(handler.b.h.get()));
            RuntimeException crash = new RuntimeException("crash");
            // A crash passed to the handler must reach the earlier handler unchanged and leave a
            // crash marker file behind.
            handler.uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), earlier);
            assertTrue(new File(core.j.c, "crash_marker").exists());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void createThrowsWhenRequiredBuildIdIsMissing() {
        // Installs a bare package record, so package info is found but create is expected to throw
        // IllegalStateException.
        PackageInfo other = new PackageInfo();
        other.packageName = "in.dortarix.other";
        shadowOf(ctx.getPackageManager()).installPackage(other);
        assertThrows(IllegalStateException.class, () -> cd(new Object(), 0).create(container(withPackage(ctx, "in.dortarix.other"))));
    }

    @Test
    public void createReturnsNullWithoutOwnPackageInfo() {
        // A package that was never installed is expected to make create return null rather than
        // throw.
        assertNull(cd(new Object(), 0).create(container(withPackage(ctx, "in.dortarix.absent"))));
    }

    @Test
    public void bMapsMicrosecondsToClampedIndex() {
        j1.q_2 format = new j1.q_2();
        format.e = 48_000;
        format.j = 200_000;
        // With e at 48,000, 2,500,000 × 48,000 / 1,000,000 gives the expected 120,000.
        assertEquals(120_000L, cd(format, 0).b(2_500_000L));
        // 9,000,000 would give 432,000, which is past j at 200,000, so the expected value is
        // 199,999, one below j.
        assertEquals(199_999L, cd(format, 0).b(9_000_000L));
    }

    @Test
    public void c1HandsOnNativeComponent() {
        g9.b proxy = new g9.b(new d9.o_2());
        d9.o_2 handle = new d9.o_2();
        g9.a_2 component = new g9.a_2();
        handle.b(component);
        // Kind 1 is expected to move the component registered on the handle into the proxy.
        cd(proxy, 1).c(handle);
        assertSame(component, proxy.b.get());
    }

    @Test
    public void c2SubscribesAndFeedsCurrentRollouts() {
        Ba.s_2 remoteConfig = new Ba.s_2(Runnable::run);
        // Seeds one rollout id, then expects kind 2 to register the subscriber and pass that id on
        // to the metadata.
        remoteConfig.b("firebase").k.a.a.add("rollout-7");
        m.j1_2 metadata = new m.j1_2("s1", null, null);
        g9.c_2 subscriber = new g9.c_2(metadata);
        d9.o_2 handle = new d9.o_2();
        handle.b(remoteConfig);
        cd(subscriber, 2).c(handle);
        assertTrue(remoteConfig.b("firebase").k.d.contains(subscriber));
        assertEquals(List.of("rollout-7"), metadata.d);
    }

    @Test
    public void a24ReturnsBridgeResultAndRemovesListenerOnce() {
        nc.a_2 teardown = new nc.a_2();
        teardown.N0 = () -> true;
        List<Object> owner = new ArrayList<>();
        androidx.fragment.app.P_2 listener = new androidx.fragment.app.P_2(owner);
        teardown.P0.b = true;
        teardown.P0.e = listener;
        // Kind 24 is expected to return the supplier's true, remove the listener from its owner,
        // set its b flag and clear P0.b.
        assertTrue(cd(teardown, 24).a());
        assertTrue(owner.isEmpty() && listener.b && !teardown.P0.b);
    }

    @Test
    public void aOtherRunsIdleWorkAndReturnsFalse() {
        nc.V_2 idle = new nc.V_2();
        boolean[] ran = {false};
        idle.a.add(() -> ran[0] = true);
        // Kind 0 is expected to run the queued action and still return false.
        assertFalse(cd(idle, 0).a());
        assertTrue(ran[0]);
    }

    @Test
    public void dReturnsCacheSerializer() {
        SentryOptions options = new SentryOptions();
        // d must return the very serializer of the options the delegate was built from.
        assertSame(options.getSerializer(), cd(new io.sentry.cache.b(options), 0).d());
    }

    @Test
    public void eNotifiesAndFinishesIdleTracer() {
        E1_2 tracer = new E1_2();
        List<H1_2> seen = new ArrayList<>();
        tracer.q = seen::add;
        tracer.r.e = new Object();
        H1_2 session = new H1_2();
        // e is expected to pass the session to the tracer's q callback and leave s set to ok.
        cd(tracer, 0).e(session);
        assertEquals(List.of(session), seen);
        assertEquals("ok", tracer.s);
    }

    @Test
    public void commitContentHandsClipToEditText() {
        AppCompatEditText edit = new AppCompatEditText(ctx);
        Uri uri = Uri.parse("content://in.dortarix.test/img/1");
        InputContentInfo info = new InputContentInfo(uri, new ClipDescription("img", new String[] {"image/png"}), null);
        ContentInfo[] got = {null};
        // The listener captures the payload the edit text receives for image types.
        edit.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> {
            got[0] = payload;
            return null;
        });
        // commitContent must return true and deliver the URI with the input-method source and the
        // original info under the extras key.
        assertTrue(cd(edit, 0).commitContent(new com.bumptech.glide.g_2(new l0.g_2(info), 0), 1, null));
        assertEquals(uri, got[0].getClip().getItemAt(0).getUri());
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, got[0].getSource());
        assertSame(info, got[0].getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
    }

    @Test
    public void gAppliesKind19CallbackToScope() {
        I_2 scope = new I_2();
        cd(scope, 0).g(new com.facebook.react.devsupport.v_2(1));
        // The callback built with 1 is expected to land in the scope's list with a set to 19.
        assertEquals(19, ((com.facebook.react.devsupport.v_2) scope.p.get(0)).a);
    }

    @Test
    public void h10BindsGestureTransaction() {
        io.sentry.android.core.internal.gestures.f_2 gestures = new io.sentry.android.core.internal.gestures.f_2();
        gestures.a = "tap";
        I_2 scope = new I_2();
        // Kind 10 is expected to copy the gesture's a value into the scope's t.
        cd(gestures, 10).h(scope);
        assertEquals("tap", scope.t);
    }

    @Test
    public void h11StoresReplayId() {
        I_2 scope = new I_2();
        // Kind 11 only sets the replay id on the scope.
        cd(new io.sentry.android.replay.capture.k_2("r11"), 11).h(scope);
        assertEquals("r11", scope.C());
    }

    @Test
    public void h12StoresAndPersistsReplayId() {
        I_2 scope = new I_2();
        io.sentry.android.replay.capture.t_2 recorder = new io.sentry.android.replay.capture.t_2("r12");
        cd(recorder, 12).h(scope);
        assertEquals("r12", scope.C());
        // Kind 12 also writes the id into the recorder's map under currentReplayId.
        assertEquals("r12", recorder.l.a.get("currentReplayId"));
    }

    @Test
    public void hOtherAddsBreadcrumbFromMap() {
        I_2 scope = new I_2();
        JavaOnlyMap data = JavaOnlyMap.of("to", "Home", "from", null);
        // The level string is expected to become SentryLevel.WARNING, and the null from entry must
        // be dropped from the breadcrumb data.
        cd(JavaOnlyMap.of("message", "go", "category", "navigation", "level", "warning", "data", data), 0).h(scope);
        io.sentry.d_2 crumb = scope.a.get(0);
        assertEquals("go", crumb.c);
        assertEquals(SentryLevel.WARNING, crumb.h);
        assertEquals(Map.of("to", "Home"), crumb.e);
        assertEquals("Home", scope.b);
    }

    @Test
    public void nDescribesStreamingFuture() {
        t.W_2 session = new t.W_2();
        M.i completer = new M.i();
        // The description embeds the session's toString, and the completer must be stored on the
        // session.
        assertEquals("StartStreamingFuture[session=" + session + "]", cd(session, 0).n(completer));
        assertSame(completer, session.r);
    }

    @Test
    public void iUpdatesResolvedNativeView() {
        com.facebook.react.uimanager.o_2 views = new com.facebook.react.uimanager.o_2();
        nc.n_2 view = new nc.n_2(ctx);
        views.a.put(5, view);
        // The view registered under 5 is looked up from the delegate and updated once, so its
        // counter reads 1.
        cd(new nc.L_2(5), 0).i(views);
        assertEquals(1, view.a);
    }

    @Test
    public void onChangedPassesValue() {
        t.r_2 observer = new t.r_2();
        cd(observer, 0).onChanged("on");
        assertEquals("on", observer.a);
    }

    @Test
    public void onComplete5ReleasesFrame() {
        z.h0_2 frame = new z.h0_2();
        // Kind 5 is expected to set the frame's a flag.
        cd(frame, 5).onComplete(Tasks.forResult("qr"));
        assertTrue(frame.a);
    }

    @Test
    public void onCompleteOtherKeepsFetchedConfig() {
        MobilityRemoteConfigs configs = new MobilityRemoteConfigs();
        // The result of the successful task is expected to be kept as the configs' values.
        cd(configs, 0).onComplete(Tasks.forResult("values"));
        assertEquals("values", configs.values);
    }

    @Test
    public void createUIManagerWithEagerViewManagers() {
        ReactInstanceManager manager = new ReactInstanceManager();
        manager.a.add("RCTView");
        ReactApplicationContext react = new ReactApplicationContext(ctx);
        // Expects a FabricUIManager that holds the React context, includes View and lists RCTView
        // as the one eager view manager.
        FabricUIManager ui = (FabricUIManager) cd(new r5.c_2(false, manager), 0).createUIManager(react);
        assertSame(react, ui.a);
        assertTrue(ui.b.a.contains("View"));
        assertEquals(List.of("RCTView"), ui.d.b);
    }

    @Test
    public void onFailure4StoresScanError() {
        InputImageScanner scanner = new InputImageScanner();
        // Kinds 4, 6 and 0 each route the same exception to a different delegate.
        cd(scanner, 4).onFailure(boom);
        assertSame(boom, scanner.error);
    }

    @Test
    public void onFailure6FailsConsentTracker() {
        Tracker tracker = new Tracker();
        tracker.active = true;
        cd(tracker, 6).onFailure(boom);
        // Kind 6 must also mark the tracker inactive.
        assertTrue(!tracker.active && tracker.error == boom);
    }

    @Test
    public void onFailureOtherFailsRetriever() {
        SmsRetriever retriever = new SmsRetriever();
        cd(retriever, 0).onFailure(boom);
        assertSame(boom, retriever.error);
    }

    @Test
    public void onSuccessPassesCredentialResult() {
        Object[] got = {null};
        // The callback must receive exactly the value passed to onSuccess.
        cd(new n0.c_2(r -> got[0] = r), 0).onSuccess("credential");
        assertEquals("credential", got[0]);
    }

    @Test
    public void updateFrameIntervalFromRefreshRate() {
        h1.p_2 helper = new h1.p_2();
        cd(helper, 0).updateFrameInterval(ctx.getSystemService(WindowManager.class).getDefaultDisplay());
        // 16,666,666 ns is 1,000,000,000 / 60 rounded down, matching a 60 Hz display; the second
        // value, 13,333,332, is 80 percent of it, rounded down.
        assertEquals(16_666_666L, helper.k);
        assertEquals(13_333_332L, helper.l);
        cd(helper, 0).updateFrameInterval(null);
        // A null display is expected to reset the interval to Long.MIN_VALUE + 1.
        assertEquals(-9_223_372_036_854_775_807L, helper.k);
    }

    @Test
    public void thenDeletesSentSettingsFile() throws Exception {
        File sent = File.createTempFile("settings", ".json");
        Task<Object> done = Tasks.forResult(new j9.a_2("report", sent));
        // A successful task carrying a file must yield true and delete that file.
        assertEquals(true, cd(new Object(), 0).then(done));
        assertFalse(sent.exists());
        // A failed task must yield false.
        assertEquals(false, cd(new Object(), 0).then(Tasks.forException(boom)));
    }
}
