/*
 * Exercises TaggedDelegate, a class whose constructors choose an integer kind and a target object,
 * and whose methods act on that target. Each test builds a delegate around a concrete target,
 * calls one method, and asserts on the return value or on the target's state afterward. Some tests
 * change static state (TaggedDelegate.instance, SharedInstance.instance, TimeSync.initialized,
 * Build.VERSION.SDK_INT) and reset or restore it themselves. The json helper drives the serializer
 * path that the last three tests share. Robolectric supplies the application context, Views, the
 * main looper and ContentInfo.
 */
package app.delegate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Insets;
import android.os.*;
import android.view.*;
import androidx.camera.core.impl.O_2;
import androidx.core.view.WindowInsetsCompat;
import assembly.AssemblyInputs;
import binding.BindingFactory;
import com.facebook.react.bridge.JavaOnlyMap;
import com.google.android.gms.internal.mlkit_translate.zzxo;
import com.google.android.gms.tasks.*;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;
import com.rnmaps.maps.B_2;
import deps.SharedDependency;
import errors.ModelException;
import geometry.EdgeInsets;
import holder.ContextHolder;
import insets.*;
import io.sentry.*;
import io.sentry.android.core.*;
import io.sentry.protocol.*;
import io.sentry.transport.m_2;
import java.io.*;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicIntegerArray;
import json.ObjectJsonWriter;
import languages.*;
import loader.*;
import menu.PanelMenu;
import models.*;
import modules.ModuleConfig;
import ntp.TimeSync;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;
import panel.*;
import parsing.ParseFailure;
import pool.Pool;
import providers.DependencyProvider;
import queue.FileQueue;
import serialization.ReflectiveSerializer;
import service.*;
import shapes.PolygonShape;
import shared.SharedInstance;
import source.*;
import stream.EventEmitter;
import support.ComponentGraph;

@RunWith(RobolectricTestRunner.class)
public class TaggedDelegateTest {
    /**
     * Gives each test a fresh directory for model files and the file queue; JUnit deletes it after
     * every test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The same logger is passed as the second argument of every serialize2 call that goes through
     * json.
     */
    private final ILogger logger = new AndroidLogger();
    /**
     * JUnit makes a new test-class instance per test, so the counters and flags read from source
     * (refreshCount, reloadScheduled, timeOffsetResolved, fatalError) start fresh in each test
     * that uses it.
     */
    private final ManifestSource source = new ManifestSource();

    /**
     * The self field points back at its own object, which makes a cycle. The serialize2 test only
     * checks that x and label are written as values and that self is written as a string starting
     * with the package name.
     */
    static class Point {
        int x = 1;
        String label = "p";
        Point self = this;
    }

    /**
     * Writes value into a StringWriter through an ObjectJsonWriter and returns the text. The
     * delegate comes from the single-int constructor; the constructor test shows that form, called
     * with 8, gives kind 25 around a ReflectiveSerializer.
     */
    private String json(Object value) throws IOException {
        StringWriter out = new StringWriter();
        new TaggedDelegate(3).serialize2(new ObjectJsonWriter(out), logger, value);
        return out.toString();
    }

    @Test
    public void constructorAnyKeepsTargetAndKind() {
        // The string-and-int constructor stores both arguments exactly as given, with no extra
        // setup for the kind.
        TaggedDelegate d = new TaggedDelegate("t", 3);
        assertEquals("t", d.target);
        assertEquals(3, d.kind);
    }

    @Test
    public void constructor16ConfiguresRequest() {
        // The zzxo constructor sets kind 16, keeps the request as its target, and writes a fixed
        // resourceId into that request, which the last assertion checks.
        zzxo request = new zzxo();
        TaggedDelegate d = new TaggedDelegate(request);
        assertEquals(16, d.kind);
        assertSame(request, d.target);
        assertEquals(2132082695, request.resourceId);
    }

    @Test
    public void constructor25CreatesReflectiveSerializer() {
        // The int passed here is not stored as the kind: the kind becomes 25 and the constructor
        // builds its own ReflectiveSerializer as the target.
        TaggedDelegate d = new TaggedDelegate(8);
        assertEquals(25, d.kind);
        assertTrue(d.target instanceof ReflectiveSerializer);
    }

    @Test
    public void constructor19HoldsContext() {
        Context context = RuntimeEnvironment.getApplication();
        // A Context is not stored directly; it is wrapped in a ContextHolder, and the kind becomes
        // 19.
        TaggedDelegate d = new TaggedDelegate(context);
        assertEquals(19, d.kind);
        assertSame(context, ((ContextHolder) d.target).context);
    }

    @Test
    public void constructor27CreatesMainThreadHelper() {
        // The byte argument is 0 in every test here; the int picks what the constructor builds.
        // For 27 the target is a z_2 whose a field is a Handler on the main looper and whose b
        // field is n0_2.a.
        z_2 helper = (z_2) new TaggedDelegate((byte) 0, 27).target;
        assertSame(n0_2.a, helper.b);
        assertEquals(Looper.getMainLooper(), ((Handler) helper.a).getLooper());
    }

    @Test
    public void constructor28CreatesTransportHelper() { assertTrue(new TaggedDelegate((byte) 0, 28).target instanceof m_2); }

    @Test
    public void constructorDefaultCreatesPoolOf16() {
        // Kind 3 is none of the cases tested above, and it yields a Pool with 16 slots while
        // keeping kind 3 as given.
        TaggedDelegate d = new TaggedDelegate((byte) 0, 3);
        assertEquals(3, d.kind);
        assertEquals(16, ((Pool) d.target).slots.length);
    }

    @Test
    public void getInstance12IsLazySingleton() {
        // Both statics are cleared first so the test takes the creation path even if an earlier
        // test already filled the singleton.
        TaggedDelegate.instance = null;
        SharedInstance.instance = null;
        // The first call creates SharedInstance.instance and wraps it in a kind 12 delegate; the
        // second call must return that same delegate.
        TaggedDelegate d = TaggedDelegate.getInstance();
        assertEquals(12, d.kind);
        assertSame(SharedInstance.instance, d.target);
        assertNotNull(d.target);
        assertSame(d, TaggedDelegate.getInstance());
    }

    @Test
    public void toSentryExceptionSplitsTypeAndModule() {
        j_2 mechanism = new j_2();
        // For java.io.IOException the class name is split at its last dot: type is "IOException"
        // and module is "java.io". The message becomes b, the thread id 7 is boxed into d, and the
        // mechanism is passed through. A non-empty frame list yields e.e, which carries the final
        // boolean. With an empty frame list e.e stays null, as the last line shows.
        s_2 e = TaggedDelegate.toSentryException(new IOException("boom"), mechanism, 7L, List.of("frame"), true);
        assertEquals("IOException", e.a);
        assertEquals("java.io", e.c);
        assertEquals("boom", e.b);
        assertEquals(Long.valueOf(7), e.d);
        assertSame(mechanism, e.f);
        assertEquals(Boolean.TRUE, e.e.c);
        assertNull(TaggedDelegate.toSentryException(new IOException(), null, 1L, List.of(), true).e);
    }

    @Test
    public void contentInfo7ReadsThePlatformInfoAndWrapsToString() {
        ContentInfo info = new ContentInfo.Builder(ClipData.newPlainText("l", "t"), ContentInfo.SOURCE_CLIPBOARD)
                .setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build();
        // The ContentInfo constructor keeps the platform object. C returns it unchanged, and F, l
        // and B read its source, clip and flags.
        TaggedDelegate d = new TaggedDelegate(info);
        assertSame(info, d.C());
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, d.F());
        assertEquals("t", d.l().getItemAt(0).getText());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, d.B());
        // For this kind toString wraps the platform string in ContentInfoCompat{...}. The kind 3
        // delegate below falls back to Object's class-name@hex-hash form.
        assertEquals("ContentInfoCompat{" + info + "}", d.toString());
        TaggedDelegate other = new TaggedDelegate("t", 3);
        assertEquals(TaggedDelegate.class.getName() + "@" + Integer.toHexString(other.hashCode()), other.toString());
    }

    @Test
    public void onEventPassesEvent2ToEmitter() {
        EventEmitter emitter = new EventEmitter();
        List<String> got = new ArrayList<>();
        emitter.subscribe(got::add);
        Bundle extras = new Bundle();
        extras.putString("events", "[1]");
        // Code 1 passes the "events" extra string to the emitter. Code 2, with the same extras,
        // delivers nothing, so exactly one "[1]" arrives.
        TaggedDelegate d = new TaggedDelegate(emitter, 0);
        d.onEvent(1, extras);
        d.onEvent(2, extras);
        assertEquals(List.of("[1]"), got);
    }

    @Test
    public void onLoadErrorRefreshesWithoutRetry() {
        TaggedDelegate d = new TaggedDelegate(new SntpCallback(source), 0);
        // A load error returns NO_RETRY instead of retrying, and makes the source refresh once and
        // schedule a reload.
        assertSame(TaskLoader.NO_RETRY, d.onLoadError(new Loadable(), new IOException(), 1));
        assertEquals(1, source.refreshCount);
        assertTrue(source.reloadScheduled);
    }

    @Test
    public void onLoadCanceledDoesNothing() {
        new TaggedDelegate(new SntpCallback(source), 0).onLoadCanceled(new Loadable(), 1, 2, true);
        assertEquals(0, source.refreshCount);
    }

    @Test
    public void onOffsetResolveFailedReportsInitialisedOrRefreshes() {
        // When TimeSync is not initialised, a failed offset resolve schedules a reload and leaves
        // timeOffsetResolved false. Once initialised, the same call marks the offset resolved.
        TaggedDelegate d = new TaggedDelegate(new SntpCallback(source), 0);
        TimeSync.initialized = false;
        d.onOffsetResolveFailed(new Loadable(), 1, 2);
        assertFalse(source.timeOffsetResolved);
        assertTrue(source.reloadScheduled);
        TimeSync.initialized = true;
        d.onOffsetResolveFailed(new Loadable(), 1, 2);
        // The flag is reset before the assertion, so if the assertion fails it cannot leave
        // TimeSync initialised for later tests.
        TimeSync.initialized = false;
        assertTrue(source.timeOffsetResolved);
    }

    @Test
    public void onMenuPanelPreparedOpensOrCloses() {
        // While the bar's menu is not showing, preparing the panel opens feature 108 on the
        // callback. Once menuShowing is true, the same call closes it again and openFeatures
        // becomes empty.
        DefaultPanelCallback callback = new DefaultPanelCallback();
        PanelHost host = new PanelHost(callback);
        TaggedDelegate d = new TaggedDelegate(host, 0);
        d.onMenuPanelPrepared(new PanelMenu());
        assertTrue(callback.openFeatures.contains(108));
        host.bar.view.menuShowing = true;
        d.onMenuPanelPrepared(new PanelMenu());
        assertTrue(callback.openFeatures.isEmpty());
    }

    @Test
    public void onMenuItemSelectedIsNotHandled() { assertFalse(new TaggedDelegate(new PanelHost(new DefaultPanelCallback()), 0).onMenuItemSelected(new PanelMenu(), null)); }

    @Test
    public void onPolygonPressPushesEvent() {
        // onPolygonPress finds the view stored for the polygon in map.L and pushes an "onPress"
        // event onto map.Q. The event carries map.U as its context and map.A0 as its coordinate,
        // with the action "polygon-press".
        B_2 map = new B_2();
        map.A0 = "1,2";
        map.U = "ctx";
        PolygonShape polygon = new PolygonShape();
        View view = new View(RuntimeEnvironment.getApplication());
        map.L.put(polygon, view);
        new TaggedDelegate(map, 0).onPolygonPress(polygon);
        com.rnmaps.maps.EventSink.Event e = map.Q.events.get(0);
        assertEquals("ctx", e.context);
        assertSame(view, e.view);
        assertEquals("onPress", e.name);
        assertEquals("polygon-press", ((JavaOnlyMap) e.data).getString("action"));
        assertEquals("1,2", ((JavaOnlyMap) e.data).getString("coordinate"));
    }

    @Test
    public void onApplyWindowInsetsKeepsOneEntry() {
        // Each call replaces the host's single entry instead of adding one, so after two calls
        // there is one entry holding the second insets. The insets are returned unchanged, and the
        // entry owner comes from the coordinator's constructor argument.
        InsetsCoordinator coordinator = new InsetsCoordinator(new InsetsHost(), "owner");
        TaggedDelegate d = new TaggedDelegate(coordinator, 0);
        d.onApplyWindowInsets(null, new WindowInsetsCompat(null));
        WindowInsetsCompat second = new WindowInsetsCompat(null);
        assertSame(second, d.onApplyWindowInsets(null, second));
        assertEquals(1, coordinator.host.entries.size());
        assertSame(second, coordinator.host.entries.get(0).insets);
        assertEquals("owner", coordinator.currentEntry.owner);
    }

    @Test
    public void createAssemblesService() {
        DependencyProvider p = new DependencyProvider();
        ServicePart part = new ServicePart();
        SharedDependency dep = new SharedDependency();
        // The same provider fills four input slots and the same part fills two. The assertions
        // therefore show only that these objects reach the service, not which argument slot feeds
        // each field.
        AssembledService s = (AssembledService) new TaggedDelegate(new AssemblyInputs(p, p, p, p, part, part, dep), 0).create();
        assertSame(p, s.fourthProvider);
        assertSame(part, s.secondPart);
        assertSame(dep, s.dependency);
    }

    @Test
    public void then17QueuesOneLoadPerLanguage() throws Exception {
        ControllerPool pool = new ControllerPool(tmp.getRoot(), new ModelSettings(1.5f));
        // Pool, translator and pair are wired so the combined task's progress can be watched. Only
        // the source language "de" gets a controller; "en" gets none.
        TaggedDelegate d = new TaggedDelegate(new TranslatorImpl(new LanguagePair("de", "en"), () -> pool), 17);
        Task all = (Task) d.then(null);
        ModelLoader de = pool.getController(new LanguageModel("de"), false);
        Task load = de.loadTask;
        assertNull(pool.getController(new LanguageModel("en"), false));
        // A second then call reuses the same load task instead of starting another. The combined
        // task completes only after the main looper advances 1500 ms.
        d.then(null);
        assertSame(load, de.loadTask);
        assertFalse(all.isComplete());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(all.isSuccessful());
        // With the same source and target language, the returned task has already succeeded.
        assertTrue(((Task) new TaggedDelegate(new TranslatorImpl(new LanguagePair("fr", "fr"), () -> pool), 17).then(null)).isSuccessful());
    }

    @Test
    public void thenDefaultFallsBackToModelFiles() throws Exception {
        ModelFileHandler files = new ModelFileHandler(tmp.getRoot(), "de");
        // Kind 18 with a failed input task and no downloaded file throws ModelException with error
        // code 13. After a downloaded file is written, then returns null and the handler reports
        // an existing model. A further call also returns null.
        TaggedDelegate d = new TaggedDelegate(new ModelLoader(files, new ModelSettings(0)), 18);
        Task failed = Tasks.forException(new IOException());
        try {
            d.then(failed);
            fail();
        } catch (ModelException e) {
            assertEquals(13, e.getErrorCode());
        }
        java.nio.file.Files.writeString(files.downloadedFile.toPath(), "model");
        assertNull(d.then(failed));
        assertTrue(files.hasExistingModel());
        assertNull(d.then(failed));
    }

    @Test
    public void openOrCreateFileWritesEmptyQueue() throws IOException {
        File file = new File(tmp.getRoot(), "queue");
        // A new queue file is created at 4096 bytes with size 0, and the ".tmp" file it was built
        // through no longer exists. The test closes the queue's RandomAccessFile itself.
        FileQueue queue = new TaggedDelegate(file, 0).openOrCreateFile();
        assertEquals(4096, queue.fileLength);
        assertEquals(0, queue.size);
        assertEquals(4096, file.length());
        assertFalse(new File(file.getPath() + ".tmp").exists());
        queue.raf.close();
    }

    @Test
    public void createComponentBuildsCachedBindings() {
        // A null target makes createComponent throw IllegalStateException. With
        // ModuleConfig("a","b","c"), bindingTwo hands back one cached Binding with index 2, first
        // "a", second "c" and module "b", and factoryOne yields "b".
        assertThrows(IllegalStateException.class, () -> new TaggedDelegate(null, 0).createComponent());
        ComponentGraph graph = new TaggedDelegate(new ModuleConfig("a", "b", "c"), 0).createComponent();
        BindingFactory.Binding binding = (BindingFactory.Binding) graph.bindingTwo.get();
        assertSame(binding, graph.bindingTwo.get());
        assertEquals(2, binding.index);
        assertEquals(List.of("a", "c", "b"), List.of(binding.first, binding.second, binding.module));
        assertEquals("b", graph.factoryOne.get());
    }

    @Test
    public void checkErrorThrowsStoredParseFailure() {
        TaggedDelegate d = new TaggedDelegate(source, 0);
        // With no stored error checkError returns normally. Once fatalError is set, it rethrows
        // that very instance.
        d.checkError();
        source.fatalError = new ParseFailure("bad");
        try {
            d.checkError();
            fail();
        } catch (Exception e) {
            assertSame(source.fatalError, e);
        }
    }

    @Test
    public void checkUriGrant27RefusesForeignCallerOnSdk26To28() {
        Context context = RuntimeEnvironment.getApplication();
        TaggedDelegate d = new TaggedDelegate((byte) 0, 27);
        // At Robolectric's default SDK, a D_2 for another package passes. With SDK_INT forced to
        // 27, the app's own package still passes, but a D_2 with a null package throws
        // SecurityException. The finally block puts the real SDK value back.
        d.checkUriGrant(new D_2(context, "other"));
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            d.checkUriGrant(new D_2(context, context.getPackageName()));
            assertThrows(SecurityException.class, () -> d.checkUriGrant(new D_2(context, null)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void animation8FinishesAndReadsInsets() {
        boolean[] finished = new boolean[1];
        // The interface is implemented with a dynamic proxy that records finish's argument and
        // answers getCurrentInsets with Insets.of(1, 2, 3, 4). Every other method gets null.
        WindowInsetsAnimationController controller = (WindowInsetsAnimationController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {WindowInsetsAnimationController.class}, (p, m, a) -> {
                    if (m.getName().equals("finish")) {
                        finished[0] = (Boolean) a[0];
                    }
                    return m.getName().equals("getCurrentInsets") ? Insets.of(1, 2, 3, 4) : null;
                });
        TaggedDelegate d = new TaggedDelegate(controller);
        // finishAnimation passes its flag straight to finish. getCurrentInsets2 copies the
        // platform Insets into EdgeInsets in left, top, right, bottom order.
        d.finishAnimation(true);
        assertTrue(finished[0]);
        EdgeInsets insets = d.getCurrentInsets2();
        assertEquals(List.of(1, 2, 3, 4), List.of(insets.left, insets.top, insets.right, insets.bottom));
    }

    @Test
    public void getConfigReturnsDefault() { assertSame(O_2.c, new TaggedDelegate("t", 0).getConfig()); }

    @Test
    public void positionedLoadersActAsOne() {
        // The delegate reports the lowest buffered position of its loaders: 800 out of 800 and
        // 1200. continueLoading(1000) moved a, which was behind 1000, to 1100 and left b at 1200.
        // With no loaders it reports Long.MIN_VALUE.
        SimplePositionedLoader a = new SimplePositionedLoader(800, 5000, 300);
        SimplePositionedLoader b = new SimplePositionedLoader(1200, 5000, 300);
        TaggedDelegate d = new TaggedDelegate(new PositionedLoader[] {a, b}, 0);
        assertEquals(800, d.getBufferedPositionUs());
        assertTrue(d.continueLoading(1000));
        assertEquals(1100, a.bufferedUs);
        assertEquals(1200, b.bufferedUs);
        assertTrue(d.isLoading());
        d.seekTo(0);
        assertEquals(0, d.getStartPositionUs());
        assertEquals(Long.MIN_VALUE, new TaggedDelegate(new PositionedLoader[0], 0).getBufferedPositionUs());
    }

    @Test
    public void serialize2WritesEachKind() throws IOException {
        // Null becomes the literal null, and a char becomes a one-character string. A Date becomes
        // a UTC ISO-8601 string with milliseconds, and an enum becomes its name. A Sentry
        // exception with null frames and mechanism writes only type, value, module and thread_id.
        // A plain object writes its fields, and a StringBuilder writes its text as a string.
        assertEquals("null", json(null));
        assertEquals("\"c\"", json('c'));
        assertEquals("\"1970-01-01T00:00:00.000Z\"", json(new Date(0)));
        assertEquals("\"SECONDS\"", json(java.util.concurrent.TimeUnit.SECONDS));
        assertEquals("{\"type\":\"IOException\",\"value\":\"x\",\"module\":\"java.io\",\"thread_id\":2}",
                json(TaggedDelegate.toSentryException(new IOException("x"), null, 2L, null, false)));
        assertTrue(json(new Point()).startsWith("{\"x\":1,\"label\":\"p\",\"self\":\"app.delegate"));
        assertEquals("\"sb\"", json(new StringBuilder("sb")));
    }

    @Test
    public void serializeCollectionNestsArrays() throws IOException {
        // Lists and AtomicIntegerArray are both written as JSON arrays, nested as deep as the
        // input.
        assertEquals("[1,[\"a\",true],[2,3]]", json(List.of(1, List.of("a", true), new AtomicIntegerArray(new int[] {2, 3}))));
        // The empty list is one level. Wrapping it 39 more times gives 40 levels, and all 40
        // bracket pairs must be written.
        Object deep = List.of();
        for (int i = 0; i < 39; i++) {
            deep = List.of(deep);
        }
        assertEquals("[".repeat(40) + "]".repeat(40), json(deep));
    }

    @Test
    public void serializeMapKeepsStringKeys() throws IOException {
        // The LinkedHashMap keeps insertion order. The entry with integer key 5 is left out, while
        // "c" with a null value is written as null.
        Map<Object, Object> map = new LinkedHashMap<>();
        map.put("a", Map.of("b", List.of(1)));
        map.put(5, "x");
        map.put("c", null);
        assertEquals("{\"a\":{\"b\":[1]},\"c\":null}", json(map));
    }
}
