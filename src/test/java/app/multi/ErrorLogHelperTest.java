/*
 * Tests ErrorLogHelper, a class whose constructor overloads each set it up for a different job,
 * under Robolectric so that Android classes such as Uri, Bitmap, Xml, Looper and SharedPreferences
 * behave as they would on a device. Most tests build their own instance with one overload and
 * assert on the behavior that goes with it: named executors, MIME merging for data and file URIs,
 * timed-text event times and cues, toString formats, XML tables, component creation, a lazy view
 * model, camera registration, a restored queue, main-thread dispatch, frame statistics, session
 * building and XML subtree skipping. The subtitle and mimeMerger helpers build fresh fixtures on
 * each call, so no test depends on another.
 */
package app.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static timedtext.TextNode.UNSET;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.SparseIntArray;
import android.util.Xml;
import androidx.core.app.FrameMetricsAggregator;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.k0_2;
import camera.SetupException;
import capture.FeatureSessionOpener;
import capture.SessionOpener;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import component.MapComponentLookup;
import component.QualifiedKey;
import concurrent.HandlerExecutor;
import concurrent.SerialExecutor;
import cue.TextCue;
import device.CameraManagerLookup;
import extras.ModelExtras;
import functions.ValueProducer;
import holder.TaggedValue;
import io.sentry.SentryLevel;
import io.sentry.android.core.AndroidLogger;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.d_2;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import javax.inject.Named;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.xmlpull.v1.XmlPullParser;
import remote.VersionStamp;
import support.SessionRegistry;
import timedtext.TextNode;
import timedtext.TextRegion;
import timedtext.TextStyle;
import viewmodel.NewInstanceFactory;

@RunWith(RobolectricTestRunner.class)
public class ErrorLogHelperTest {
    /**
     * Region that the subtitle fixture registers under id "r"; its 0.8 and 0.9 come back in
     * buildSpannedResults as the text cue's line and the image cue's size.
     */
    private static final TextRegion REGION = new TextRegion(0.8f, 0, 2, 0.5f, 0.9f, 0.1f, 1f, 1, Integer.MIN_VALUE);
    /**
     * Robolectric application context, used for system services, shared preferences and the React
     * context.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * A null style gives a null style array rather than an empty one; a non-null style becomes a
     * one-element array, and the node gets no image id.
     */
    private static TextNode node(String tag, String text, long start, long end, String style) {
        return new TextNode(tag, text, start, end, style == null ? null : new String[] {style}, "", null);
    }

    /** body(region r) -> p[0, 2 s) -> "Hello   world", br, " again ", span[0.5 s..)(hidden) -> "secret"; plus image i1. */
    private static ErrorLogHelper subtitle() {
        // The only explicit times are 0, 500_000 and 2_000_000, and these are the three event
        // times eventTimes expects; the UNSET children add none.
        TextNode p = node("p", null, 0, 2_000_000, null).addChild(node(null, "Hello   world", UNSET, UNSET, null))
                .addChild(node("br", null, UNSET, UNSET, null)).addChild(node(null, " again ", UNSET, UNSET, null))
                .addChild(node("span", null, 500_000, UNSET, "hide").addChild(node(null, "secret", UNSET, UNSET, null)));
        // Only the body names region "r", and the regions map resolves it to REGION; the image
        // node has no text and refers to image id "i1".
        TextNode root = new TextNode("body", null, UNSET, UNSET, null, "r", null).addChild(p)
                .addChild(new TextNode("image", null, UNSET, UNSET, null, "", "i1"));
        TextStyle hidden = new TextStyle();
        // Style "hide" is hidden, which is why "secret" is missing from the expected cue text.
        hidden.hidden = true;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 3x2 PNG is encoded so that the image cue decodes to a bitmap whose width of 3 can
        // be checked.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HashMap<String, Object> styles = new HashMap<>(Map.of("hide", hidden));
        HashMap<String, TextRegion> regions = new HashMap<>(Map.of("r", REGION));
        // The image is stored as a Base64 string under the same id "i1" that the image node names.
        HashMap<String, String> images = new HashMap<>(Map.of("i1", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)));
        return new ErrorLogHelper(root, styles, regions, images);
    }

    /**
     * Each call returns a fresh merger with empty inputs, so in every MIME test the first merge
     * sets the type directly.
     */
    private ErrorLogHelper mimeMerger() {
        return new ErrorLogHelper(JavaOnlyArray.of(), new ArrayList<>(), false, new ReactApplicationContext(ctx));
    }

    @Test
    public void kind0BuildsNamedExecutors() throws Exception {
        // Kind 0 is expected to build five executors; the secondary names its first thread
        // FrescoDecodeExecutor-1, and the cache slot is a scheduled executor.
        ErrorLogHelper h = new ErrorLogHelper(3);
        try {
            assertEquals("FrescoDecodeExecutor-1", ((ExecutorService) h.getSecondary()).submit(() -> Thread.currentThread().getName()).get());
            assertTrue(h.getCache() instanceof ScheduledExecutorService);
        } finally {
            // All five are shut down even when an assertion fails, so their threads do not carry
            // over into later tests.
            for (Object e : new Object[] {h.getPrimary(), h.getSecondary(), h.getTertiary(), h.getExtra(), h.getCache()}) {
                ((ExecutorService) e).shutdownNow();
            }
        }
    }

    @Test
    public void mergeDataMimeType() {
        ErrorLogHelper h = mimeMerger();
        // The type is read from the data: URI up to the first ';' or ','.
        assertTrue(h.mergeDataMimeType(Uri.parse("data:image/png;base64,AA")));
        assertEquals("image/png", h.getExtra());
        // Without ;base64 the type is read the same way, and a type equal to the current one
        // leaves it unchanged.
        h.mergeDataMimeType(Uri.parse("data:image/png,AA"));
        assertEquals("image/png", h.getExtra());
        h.mergeDataMimeType(Uri.parse("data:image/jpeg;base64,AA"));
        assertEquals("image/*", h.getExtra());
        h.mergeDataMimeType(Uri.parse("data:text/plain;x"));
        assertEquals("*/*", h.getExtra());
        // Only data: URIs are handled; a file URI returns false and is not merged.
        assertFalse(h.mergeDataMimeType(Uri.parse("file:///a.png")));
    }

    @Test
    public void mergeMimeType() {
        ErrorLogHelper h = mimeMerger();
        // For file and content URIs the type comes from the file extension, so .png gives
        // image/png.
        assertTrue(h.mergeMimeType(Uri.parse("file:///sdcard/a.png")));
        assertEquals("image/png", h.getExtra());
        h.mergeMimeType(Uri.parse("content://media/b.jpg"));
        assertEquals("image/*", h.getExtra());
        h.mergeMimeType(Uri.parse("content://media/doc"));
        assertEquals("*/*", h.getExtra());
        // An https URI returns false even though it ends in .png.
        assertFalse(h.mergeMimeType(Uri.parse("https://host/a.png")));
    }

    @Test
    public void eventTimes() {
        ErrorLogHelper h = subtitle();
        assertEquals(3, h.getTimestampCount());
        // The event times are sorted and distinct, 0, 500_000 and 2_000_000, so index 1 is
        // 500_000.
        assertEquals(500_000L, h.getTimestamp(1));
        // findIndex gives the index of the first event time strictly after its argument: 500_000
        // gives 2, and the last time, 2_000_000, gives -1.
        assertEquals(2, h.findIndex(500_000));
        assertEquals(-1, h.findIndex(2_000_000));
    }

    @Test
    public void buildSpannedResults() {
        // At 1 s both the paragraph and the span are active; the image cue comes first and the
        // text cue second.
        List<Object> cues = subtitle().buildSpannedResults(1_000_000);
        assertEquals(2, cues.size());
        TextCue image = (TextCue) cues.get(0);
        TextCue text = (TextCue) cues.get(1);
        assertEquals(3, image.bitmap.getWidth());
        assertEquals(0.9f, image.size, 0f);
        // Runs of spaces collapse to one, br becomes a newline, the spaces around " again " are
        // trimmed and the hidden span is dropped.
        assertEquals("Hello world\nagain", text.text.toString());
        assertEquals(0.8f, text.line, 0f);
    }

    @Test
    public void kind3RemoteEventToString() {
        // VersionStamp(5, 7) prints as SnapshotVersion(seconds=5, nanos=7), and the null update
        // map prints as null.
        assertEquals("RemoteEvent{snapshotVersion=SnapshotVersion(seconds=5, nanos=7), targetChanges={1=a}, "
                        + "targetMismatches={}, documentUpdates=null, resolvedLimboDocuments=[d]}",
                new ErrorLogHelper(new VersionStamp(5, 7), Map.of(1, "a"), Map.of(), null, Set.of("d")).toString());
    }

    @Test
    public void kind4XmlTables() {
        // A parser without input is enough here, since kind 4 starts with an empty map and an
        // empty list.
        ErrorLogHelper h = new ErrorLogHelper(Xml.newPullParser());
        assertEquals(4, h.getKind());
        assertEquals(Map.of(), h.getPrimary());
        assertEquals(List.of(), h.getSecondary());
    }

    @Test
    public void kind5Create() {
        // The five keys share the Named qualifier but differ in type, so each resolves to its own
        // value, and create returns them in constructor order.
        Class<?>[] types = {String.class, Integer.class, Long.class, Double.class, Float.class};
        QualifiedKey[] k = new QualifiedKey[5];
        Map<QualifiedKey, Object> values = new HashMap<>();
        for (int i = 0; i < 5; i++) {
            k[i] = new QualifiedKey(Named.class, types[i]);
            values.put(k[i], "v" + i);
        }
        assertEquals(List.of("v0", "v1", "v2", "v3", "v4"),
                new ErrorLogHelper(k[0], k[1], k[2], k[3], k[4]).create(new MapComponentLookup(values)));
    }

    @Test
    public void lazyViewModel() {
        k0_2 store = new k0_2();
        // Store, factory and extras are each wrapped in a ValueProducer; no model exists until
        // getValue, and the second call returns the same instance.
        ErrorLogHelper h = new ErrorLogHelper(kotlin.jvm.JvmClassMappingKt.getKotlinClass(e0_2.class), new ValueProducer(store),
                new ValueProducer(new NewInstanceFactory()), new ValueProducer(new ModelExtras()));
        assertFalse(h.isInitialized());
        Object model = h.getValue();
        assertSame(model, h.getValue());
        assertTrue(h.isInitialized());
    }

    @Test
    public void registerCameras() {
        CameraManager cm = ctx.getSystemService(CameraManager.class);
        shadowOf(cm).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(cm).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());
        ErrorLogHelper h = new ErrorLogHelper((byte) 0, 1);
        // "9" is unknown: the cameras opened before it stay.
        assertThrows(SetupException.class, () -> h.registerCameras(new CameraManagerLookup(cm) {
            @Override
            public List<String> getCameraIds() {
                // The repeated "1" checks that a duplicate id adds no second entry.
                return new ArrayList<>(List.of("1", "0", "1", "9"));
            }
        }));
        // The secondary map keeps the order in which ids were first seen, so its keys read "1",
        // "0".
        assertEquals(List.of("1", "0"), new ArrayList<>(((Map<?, ?>) h.getSecondary()).keySet()));
        // One snapshot value per registered camera, so two here.
        assertEquals(2, h.snapshotValues().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void restoreQueue() {
        SharedPreferences prefs = ctx.getSharedPreferences("queue", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is stored before restoreQueue reads it.
        prefs.edit().putString("topic_operation_queue", "a,,b,").commit();
        ErrorLogHelper h = ErrorLogHelper.restoreQueue(prefs, new ScheduledThreadPoolExecutor(1));
        // Empty items between and after the commas are dropped, so "a,,b," restores as a then b.
        assertEquals(List.of("a", "b"), new ArrayList<>((ArrayDeque<String>) h.getExtra()));
    }

    @Test
    public void kind9FontRequestToString() {
        ErrorLogHelper h = new ErrorLogHelper("a", "p", List.of(List.of(new byte[] {1, 2, 3})), "q");
        // The certificate prints in Base64.DEFAULT form, including the newline it appends, and
        // "mCertificatesArray: 0" follows directly after the closing brace.
        assertEquals("FontRequest {mProviderAuthority: a, mProviderPackage: p, mQuery: q, mCertificates: [ \"AQID\n\" ]}"
                + "mCertificatesArray: 0", h.toString());
        // The cache value joins authority, package and query with hyphens.
        assertEquals("a-p-q", h.getCache());
    }

    @Test
    public void runOnMainThread() throws Exception {
        List<String> logged = new ArrayList<>();
        SentryAndroidOptions options = new SentryAndroidOptions();
        options.setLogger(new AndroidLogger() {
            @Override
            public void m(SentryLevel level, String message, Object... args) {
                // Records only level and message; args are dropped.
                logged.add(level + " " + message);
            }
        });
        ErrorLogHelper h = new ErrorLogHelper(options);
        List<String> ran = new ArrayList<>();
        // Called on the main thread, which under Robolectric is the test thread, the runnable runs
        // at once.
        h.runOnMainThread(null, () -> ran.add("inline"));
        // From another thread the runnable is posted to the main looper, so it has not yet run
        // after join; it runs when the looper is idled.
        Thread t = new Thread(() -> h.runOnMainThread("bg", () -> ran.add("posted")));
        t.start();
        t.join();
        assertEquals(List.of("inline"), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("inline", "posted"), ran);
        // A null runnable with a name logs one warning that includes the name; with a null name as
        // well, nothing is logged.
        h.runOnMainThread("job", null);
        h.runOnMainThread(null, null);
        assertEquals(List.of("WARNING Failed to execute job"), logged);
    }

    @Test
    public void frameStats() {
        SentryAndroidOptions options = new SentryAndroidOptions();
        ErrorLogHelper h = new ErrorLogHelper(options);
        assertTrue(h.isFrameTrackingEnabled());
        SparseIntArray histogram = new SparseIntArray();
        histogram.put(10, 50);
        histogram.put(20, 3);
        histogram.put(900, 1);
        ((FrameMetricsAggregator) h.getPrimary()).a.b[0] = histogram;
        d_2 stats = h.collectFrameStats();
        // 54 is 50 + 3 + 1, the sum of all counts; 3 and 1 are the counts at keys 20 and 900, so
        // the 50 at key 10 only adds to the first value.
        assertEquals(List.of(54, 3, 1), List.of(stats.a, stats.b, stats.c));
        options.setEnablePerformanceV2(true);
        // With performance V2 on, collectFrameStats returns null even though frame tracking was
        // enabled.
        assertNull(h.collectFrameStats());
    }

    @Test
    public void buildSession() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Runnable::run makes the underlying executor run each task on the calling thread.
        SerialExecutor serial = new SerialExecutor(Runnable::run);
        TaggedValue plain = new ErrorLogHelper(serial, new HandlerExecutor(handler), handler, new SessionRegistry(), 1).buildSession();
        // Level 1 is expected to yield a plain SessionOpener tagged 10.
        assertEquals(SessionOpener.class, plain.value.getClass());
        assertEquals(10, plain.tag);
        TaggedValue level2 = new ErrorLogHelper(serial, new HandlerExecutor(handler), handler, new SessionRegistry(), 2).buildSession();
        // Level 2 yields a FeatureSessionOpener with two quirk names.
        assertEquals(Set.of("deferrableSurface_close", "wait_for_request"), ((FeatureSessionOpener) level2.value).quirks);
    }

    @Test
    public void skipSubtree() throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new StringReader("<r><a><b/>x</a><c/></r>"));
        p.nextTag();
        // Two nextTag calls move the parser onto the start tag <a>.
        p.nextTag();
        // Consumes the nested <b/> and the text x and stops on </a>.
        ErrorLogHelper.skipSubtree(p);
        assertEquals(XmlPullParser.END_TAG, p.getEventType());
        assertEquals("a", p.getName());
        // Called on an end tag it throws IllegalStateException, and the parser can still go on to
        // <c>.
        assertThrows(IllegalStateException.class, () -> ErrorLogHelper.skipSubtree(p));
        p.nextTag();
        assertEquals("c", p.getName());
    }
}
