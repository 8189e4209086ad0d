package app.multi

import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.camera2.CameraMetadata
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import android.util.SparseIntArray
import android.webkit.MimeTypeMap
import androidx.core.app.FrameMetricsAggregator
import androidx.lifecycle.e0_2
import androidx.lifecycle.i0_2
import androidx.lifecycle.k0_2
import camera.DeviceUnavailableException
import camera.SetupException
import capture.FeatureSessionOpener
import capture.SessionOpener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.google.firebase.auth.FirebaseAuthRegistrar
import component.ComponentLookup
import component.InstanceFactory
import component.QualifiedKey
import concurrent.HandlerExecutor
import concurrent.SerialExecutor
import cue.TextCue
import cue.TextCueBuilder
import device.CameraLookup
import extras.ModelExtras
import functions.Producer
import holder.TaggedValue
import io.sentry.android.core.O_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.T_2
import io.sentry.android.core.d_2
import io.sentry.android.core.z_2
import io.sentry.SentryLevel
import java.io.IOException
import java.util.ArrayDeque
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.reflect.KClass
import media.SortedArrays
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import remote.VersionStamp
import subtitle.CueTimeline
import support.FilePaths
import support.SessionRegistry
import timedtext.RemovableSpan
import timedtext.TextNode
import timedtext.TextRegion
import viewmodel.ModelProvider

class ErrorLogHelper : Lazy<Any?>, CueTimeline, InstanceFactory {
    // Set by each constructor; selects which role the generic slots below play.
    val kind: Int
    /**
     * The five slots below hold different things depending on kind: thread pools (0), share URIs
     * and MIME state (1), timed-text data (2), event fields (3), empty maps (4), five keys (5),
     * view-model producers (6), a queue (8), font request fields (9), frame tracking state (10) or
     * session parts (11). Each method casts them to the types its own constructor stored, so a
     * method called on an object of the wrong kind fails with a ClassCastException.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var extra: Any? = null
    var cache: Any? = null

    /**
     * Every mode except 7 gets a lock object, an ordered camera map and an empty set; mode 7
     * leaves every slot null. snapshotValues and registerCameras synchronize on primary, so they
     * need a mode other than 7.
     */
    constructor(marker: Byte, mode: Int) {
        kind = mode
        when (mode) {
            7 -> {
            }
            else -> {
                primary = Any()
                secondary = LinkedHashMap<String, Any?>()
                tertiary = HashSet<String>()
            }
        }
    }

    /**
     * newFixedThreadPool and newScheduledThreadPool reject a threadCount of zero or less. The IO
     * pool is fixed at two threads and the light-weight pool at one. The decode, background and
     * scheduled pools take threadCount, and the scheduled pool reuses the background thread name.
     */
    constructor(threadCount: Int) {
        kind = 0
        primary = Executors.newFixedThreadPool(2, NamedThreadFactory("FrescoIoBoundExecutor", Process.THREAD_PRIORITY_DEFAULT))
        secondary = Executors.newFixedThreadPool(threadCount, NamedThreadFactory("FrescoDecodeExecutor", Process.THREAD_PRIORITY_DEFAULT))
        tertiary = Executors.newFixedThreadPool(threadCount, NamedThreadFactory("FrescoBackgroundExecutor", Process.THREAD_PRIORITY_DEFAULT))
        extra = Executors.newFixedThreadPool(1, NamedThreadFactory("FrescoLightWeightBackgroundExecutor", Process.THREAD_PRIORITY_DEFAULT))
        cache = Executors.newScheduledThreadPool(threadCount, NamedThreadFactory("FrescoBackgroundExecutor", Process.THREAD_PRIORITY_DEFAULT))
    }

    /**
     * Null entries in the array are skipped, so secondary can hold fewer URIs than array.size().
     * resolveOption goes into cache and is passed on by mergeMimeType when it resolves a local
     * path. extra starts null and collects the merged MIME type.
     */
    constructor(array: ReadableArray, items: ArrayList<*>, resolveOption: Boolean?, context: ReactApplicationContext) {
        kind = 1
        secondary = ArrayList<Uri>()
        for (index in 0 until array.size()) {
            val string = array.getString(index)
            if (string != null) {
                val uri = Uri.parse(string)
                (secondary as ArrayList<Uri>).add(uri)
            }
        }
        tertiary = items
        cache = resolveOption
        primary = context
    }

    constructor(
        viewModelClass: KClass<*>,
        storeProducer: Producer,
        factoryProducer: Producer,
        extrasProducer: Producer
    ) {
        kind = 6
        primary = viewModelClass
        secondary = storeProducer
        tertiary = factoryProducer
        extra = extrasProducer
    }

    /**
     * Event times go into a TreeSet, so the resulting array is sorted ascending with no
     * duplicates. findIndex, getTimestamp and getTimestampCount depend on that order. Styles are
     * wrapped as a read-only map before buildSpannedResults reads them.
     */
    constructor(
        rootNode: TextNode,
        styles: HashMap<String, Any?>,
        regions: HashMap<String, TextRegion>,
        images: HashMap<String, String>
    ) {
        kind = 2
        primary = rootNode
        extra = regions
        cache = images
        tertiary = Collections.unmodifiableMap(styles)

        val sortedMarks = TreeSet<Long>()
        rootNode.collectEventTimes(sortedMarks, false)
        this.secondary = sortedMarks.toLongArray()
    }

    /**
     * cache joins the three strings with '-'. A null query is printed as text, so ("a", "b", null)
     * gives "a-b-null".
     */
    constructor(providerAuthority: String, providerPackage: String, certificates: List<List<ByteArray>>, query: String?) {
        kind = 9
        primary = providerAuthority
        secondary = providerPackage
        tertiary = query
        extra = certificates
        cache = "$providerAuthority-$providerPackage-$query"
    }

    /**
     * extra is the in-memory queue, secondary the preferences key and tertiary the delimiter. The
     * queue starts empty until restoreQueue loads it.
     */
    constructor(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor) {
        kind = 8
        extra = ArrayDeque<String>()
        primary = preferences
        secondary = "topic_operation_queue"
        tertiary = ","
        cache = executor
    }

    /**
     * All four maps and the list start empty.
     */
    constructor(parser: XmlPullParser) {
        kind = 4
        primary = HashMap<String, String>()
        secondary = ArrayList<Int>()
        tertiary = HashMap<String, String>()
        extra = HashMap<String, String>()
        cache = HashMap<String, String>()
    }

    /**
     * The values are kept exactly as given and are only read by toString.
     */
    constructor(
        snapshotVersion: VersionStamp?,
        targetChanges: Map<*, *>?,
        targetMismatches: Map<*, *>?,
        documentUpdates: Map<*, *>?,
        resolvedLimboDocuments: Set<*>?
    ) {
        kind = 3
        primary = snapshotVersion
        secondary = targetChanges
        tertiary = targetMismatches
        extra = documentUpdates
        cache = resolvedLimboDocuments
    }

    constructor(
        executor: SerialExecutor,
        scheduledExecutor: HandlerExecutor,
        handler: Handler,
        sessionRegistry: SessionRegistry,
        hardwareLevel: Int
    ) {
        kind = 11
        // cache holds the quirk set that buildSession checks.
        val quirks = HashSet<String>()
        this.cache = quirks
        this.primary = executor
        this.secondary = scheduledExecutor
        this.tertiary = handler
        this.extra = sessionRegistry
        // The legacy hardware level adds these entries. A non-empty set makes buildSession choose
        // FeatureSessionOpener.
        if (hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            quirks.add("deferrableSurface_close")
        }
        if (hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            quirks.add("wait_for_request")
        }
    }

    /**
     * The keys must be passed in the same order that create forwards them.
     */
    constructor(k1: QualifiedKey, k2: QualifiedKey, k3: QualifiedKey, k4: QualifiedKey, k5: QualifiedKey) {
        kind = 5
        primary = k1
        secondary = k2
        tertiary = k3
        extra = k4
        cache = k5
    }

    /**
     * primary stays null unless the class check returns non-null. While it is null,
     * isFrameTrackingEnabled returns false and collectFrameStats returns null.
     */
    constructor(options: SentryAndroidOptions) {
        kind = 10
        val mainHandler = z_2()
        primary = null
        tertiary = ConcurrentHashMap<Any, Any>()
        extra = WeakHashMap<Any, Any>()
        if (O_2.b("androidx.core.app.FrameMetricsAggregator", options.logger) != null) {
            primary = FrameMetricsAggregator()
        }
        secondary = options
        cache = mainHandler
    }

    companion object {
        @JvmStatic
        fun restoreQueue(
            preferences: SharedPreferences,
            executor: ScheduledThreadPoolExecutor
        ): ErrorLogHelper {
            val queue = ErrorLogHelper(preferences, executor)
            // Every access to the deque in this method runs while holding the deque's lock.
            synchronized(queue.extra!!) {
                (queue.extra as ArrayDeque<String>).clear()
                val persisted = (queue.primary as SharedPreferences).getString(
                    queue.secondary as String,
                    ""
                )
                // A stored value is split only if it contains the delimiter. "a,b," gives "a" and
                // "b" with the empty piece dropped. A single entry with no comma adds nothing.
                if (!TextUtils.isEmpty(persisted) && persisted!!.contains(queue.tertiary as String)) {
                    val guids = persisted.split(queue.tertiary as String).toTypedArray()
                    for (guid in guids) {
                        if (!TextUtils.isEmpty(guid)) {
                            (queue.extra as ArrayDeque<String>).add(guid)
                        }
                    }
                }
            }
            return queue
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun skipSubtree(parser: XmlPullParser) {
            // The parser must be on a START_TAG, otherwise an IllegalStateException is thrown.
            if (parser.eventType != XmlPullParser.START_TAG) {
                throw IllegalStateException()
            }
            // Depth counts open tags. For <a><b/></a> starting on a, it goes 1→2→1→0, and the loop
            // stops on a's END_TAG. Text and other events leave depth unchanged.
            var depth = 1
            while (depth != 0) {
                when (parser.next()) {
                    XmlPullParser.END_TAG -> depth--
                    XmlPullParser.START_TAG -> depth++
                }
            }
        }
    }

    fun snapshotValues(): LinkedHashSet<Any?> {
        // The copy is taken under the same lock as registerCameras, so it never sees a half-filled
        // map. Values keep the order their ids were inserted.
        synchronized(primary!!) {
            return LinkedHashSet((secondary as LinkedHashMap<String, Any?>).values)
        }
    }

    @Throws(SetupException::class)
    fun registerCameras(source: CameraLookup) {
        synchronized(primary!!) {
            try {
                // Wrapping the ids in a LinkedHashSet removes duplicate ids but keeps their order.
                // An id already in the map gets its value replaced.
                for (cameraId in LinkedHashSet(source.cameraIds as ArrayList<String>)) {
                    (secondary as LinkedHashMap<String, Any?>)[cameraId] = source.openCamera(cameraId)
                }
            } catch (e: DeviceUnavailableException) {
                // Entries stored before the failing id stay in the map, and the error is rethrown
                // as SetupException.
                throw SetupException(e)
            }
        }
    }

    override val value: Any?
        get() {
            // cache holds the created model. Once it is set, later reads return it without calling
            // the producers again, and isInitialized reports true.
            var viewModel = cache as e0_2?
            if (viewModel == null) {
                // The producers run in this order: factory, then store, then extras. The provider
                // then looks up the model by the class in primary.
                val factory = (tertiary as Producer).invoke() as i0_2
                val store = (secondary as Producer).invoke() as k0_2
                val provider = ModelProvider(store, factory, (extra as Producer).invoke() as ModelExtras)
                val modelClass = (primary as KClass<*>).java
                viewModel = provider.get(modelClass)
                cache = viewModel
            }
            return viewModel
        }

    override fun isInitialized(): Boolean = cache != null

    override fun create(container: ComponentLookup): Any? {
        // The five stored keys are passed in constructor order, followed by the container.
        return FirebaseAuthRegistrar.`_lambda$getComponents$0`(
            primary as QualifiedKey,
            secondary as QualifiedKey,
            tertiary as QualifiedKey,
            extra as QualifiedKey,
            cache as QualifiedKey,
            container
        )
    }

    fun runOnMainThread(localTag: String?, r: Runnable?) {
        try {
            // On the main thread the runnable runs inline and at once; on any other thread it is
            // posted and runs later.
            if (Looper.getMainLooper()
                    .thread.id == Thread.currentThread().id
            ) {
                r!!.run()
                return
            }
            ((cache as z_2).a as Handler).post(T_2(this, r, localTag, 1))
        } catch (e: Throwable) {
            // Any Throwable is caught here. A warning is logged only when a tag is given; with a
            // null tag the failure is silent.
            if (localTag != null) {
                (secondary as SentryAndroidOptions).logger.m(SentryLevel.WARNING, "Failed to execute $localTag")
            }
        }
    }

    fun isFrameTrackingEnabled(): Boolean {
        // All three must hold: the aggregator exists, performance V2 is off, and frame tracking is
        // on.
        return this.primary as FrameMetricsAggregator? != null && !(secondary as SentryAndroidOptions).isEnablePerformanceV2 && (secondary as SentryAndroidOptions).isEnableFramesTracking
    }

    override fun buildSpannedResults(timeUs: Long): MutableList<Any> {
        val rootNode = primary as? TextNode
        val imageRefs = ArrayList<Pair<String, String>>()
        // imageRefs pairs hold a region id as first and an image key as second. Images are
        // collected first, and their cues come before any text cue in the result.
        rootNode!!.collectImages(timeUs, rootNode.regionId, imageRefs)

        val texts = TreeMap<String, TextCueBuilder>()
        // TreeMap keeps the text cue builders sorted by region id, so text cues come out in that
        // order.
        rootNode.collectText(timeUs, false, rootNode.regionId, texts)
        val regions = extra as HashMap<String, TextRegion>
        rootNode.applyStyles(
            timeUs, tertiary as Map<String, Any?>, regions,
            rootNode.regionId, texts
        )
        val builtResults: MutableList<Any> = ArrayList<Any>()
        for (imageRef in imageRefs) {
            val region = regions[imageRef.first]
            // An image whose key has no base64 data in the map is skipped. A missing region, by
            // contrast, throws through the !!.
            val base64 = (cache as HashMap<String, String?>)[imageRef.second]
            if (base64 != null) {
                val data = Base64.decode(base64, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)

                // Image cues take their line, anchor, position, width, height and vertical type
                // from the region. The other arguments are fixed values.
                val image = TextCue(
                    null, null,
                    null, bitmap,
                    region!!.line,
                    0, region.lineAnchor,
                    region.position, 0, Int.MIN_VALUE,
                    -Float.MAX_VALUE, region.width,
                    region.height, false, Color.BLACK, region.verticalType,
                    0f
                )
                builtResults.add(image)
            }
        }
        for ((regionId, cueBuilder) in texts) {
            val region = regions[regionId]!!

            val builder = cueBuilder.text as SpannableStringBuilder
            val customSpans = builder.getSpans(
                0, builder.length,
                RemovableSpan::class.java
            )
            // Each span's start and end are read again after every replace, so removing earlier
            // text does not leave stale offsets.
            for (customSpan in customSpans) {
                val start = builder.getSpanStart(customSpan)
                val end = builder.getSpanEnd(customSpan)
                builder.replace(start, end, "")
            }
            // A run of spaces is collapsed to one. For "a   b" at index 1, start is 2 and next is
            // 4, so delete(1, 3) leaves "a b".
            var index = 0
            while (index < builder.length) {
                val c = builder[index]
                if (c == ' ') {
                    var next = index + 1
                    val start = next
                    while (next < builder.length && builder[next] == ' ') {
                        next++
                    }
                    if (next - start > 0) {
                        builder.delete(index, next - start + index)
                    }
                }
                index += 1
            }
            // The remaining steps trim in order: a leading space, a space after a newline, a
            // trailing space, a space before a newline, and a trailing newline. For example, "x \n
            // y " becomes "x\ny".
            if (builder.isNotEmpty() && builder[0] == ' ') {
                builder.delete(0, 1)
            }
            index = 0
            while (index < builder.length - 1) {
                val c = builder[index]
                if (c == '\n' && builder[index + 1] == ' ') {
                    builder.delete(index + 1, index + 2)
                }
                index += 1
            }
            if (builder.isNotEmpty() && builder[builder.length - 1] == ' ') {
                builder.delete(builder.length - 1, builder.length)
            }
            index = 0
            while (index < builder.length - 1) {
                if (builder[index] == ' ' && builder[index + 1] == '\n') {
                    builder.delete(index, index + 1)
                }
                index += 1
            }
            if (builder.isNotEmpty() && builder[builder.length - 1] == '\n') {
                builder.delete(builder.length - 1, builder.length)
            }
            // Every layout field of the text cue is copied from its region before build. The
            // region lookup above throws if the region id is unknown.
            cueBuilder.line = region.line
            cueBuilder.lineType = region.lineType
            cueBuilder.lineAnchor = region.lineAnchor
            cueBuilder.position = region.position
            cueBuilder.size = region.width
            cueBuilder.textSize = region.textSize
            cueBuilder.textSizeType = region.textSizeType
            cueBuilder.verticalType = region.verticalType
            builtResults.add(cueBuilder.build())
        }

        return builtResults
    }

    fun mergeDataMimeType(uri: Uri): Boolean {
        val scheme = uri.scheme
        // Any scheme other than "data" returns false and leaves extra unchanged.
        if (scheme != null && scheme == "data") {
            // The type ends at the first ';' or ',': "image/png;base64,..." and "image/png,..."
            // both give "image/png".
            val mimeType = uri.schemeSpecificPart.substringBefore(',').substringBefore(';')
            val captured = extra as String?
            if (captured == null) {
                extra = mimeType
            } else if (!captured.equals(mimeType, ignoreCase = true)
                && captured.split("/").toTypedArray()[0].equals(mimeType.split("/").toTypedArray()[0], ignoreCase = true)
            ) {
                extra = captured.split("/").toTypedArray()[0] + "/*"
            } else if (!captured.equals(mimeType, ignoreCase = true)) {
                extra = "*/*"
            }
            return true
        }
        return false
    }

    fun mergeMimeType(uri: Uri): Boolean {
        val scheme = uri.getScheme()
        if (scheme != null && (scheme.equals("content") ||
                    scheme.equals("file"))
        ) {
            val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            var mimeType: String? = null
            if (extension != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
            if (mimeType == null) {
                val localPath =
                    FilePaths.resolvePath(primary as ReactApplicationContext, uri, cache as Boolean?
                    )
                val localExtension = MimeTypeMap.getFileExtensionFromUrl(localPath)
                mimeType = if (localExtension != null) {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(localExtension)
                } else {
                    null
                }
            }
            if (mimeType == null) {
                mimeType = "*/*"
            }
            val captured = extra as String?
            if (captured == null) {
                extra = mimeType
            } else if (!captured.equals(mimeType, ignoreCase = true)
                && captured.split("/").toTypedArray()[0]
                    .equals(mimeType.split("/").toTypedArray()[0], ignoreCase = true)
            ) {
                extra = captured.split("/").toTypedArray()[0] + "/*"
            } else if (!captured.equals(mimeType, ignoreCase = true)) {
                extra = "*/*"
            }
            // Content and file URIs always return true, even when no type was found.
            return true
        } else {
            return false
        }
    }

    override fun findIndex(timeUs: Long): Int {
        // Binary search over the sorted event timestamps; -1 when past the end.
        val times = secondary as LongArray
        // secondary is the sorted, duplicate-free time array built by the timed-text constructor.
        val i = SortedArrays.binarySearchCeil(times, timeUs, false)
        return if (i >= times.size) {
            -1
        } else i
    }

    override fun getTimestamp(i: Int): Long {
        // No bounds check is done here; i must be in 0 until getTimestampCount().
        return (secondary as LongArray)[i]
    }

    override fun getTimestampCount(): Int {
        return (secondary as LongArray).size
    }

    fun buildSession(): TaggedValue {
        val quirks = cache as HashSet<Any>
        // Both branches pass the same registry, executors and handler with the same tag 10. Only a
        // non-empty quirk set adds FeatureSessionOpener's extra argument.
        return if (quirks.isEmpty()) {
            TaggedValue(
                SessionOpener(
                    extra as SessionRegistry, primary as SerialExecutor, secondary as HandlerExecutor, tertiary as Handler
                ), 10
            )
        } else {
            TaggedValue(
                FeatureSessionOpener(
                    quirks,
                    extra as SessionRegistry,
                    primary as SerialExecutor, secondary as HandlerExecutor, tertiary as Handler
                ), 10
            )
        }
    }

    fun collectFrameStats(): d_2? {
        if (!isFrameTrackingEnabled()) {
            return null
        }
        val frameMetricsAggregator = primary as? FrameMetricsAggregator ?: return null
        // Only the first SparseIntArray is read. Its keys are frame times and its values are frame
        // counts.
        val metrics = frameMetricsAggregator.a.b as Array<SparseIntArray?>
        var totalFrames = 0
        var slowFrames = 0
        var frozenFrames = 0
        var array = if (metrics.isNotEmpty()) {
            metrics[0]
        } else {
            null
        }
        if (array != null) {
            var index = 0
            while (index < array.size()) {
                val frameTime = array.keyAt(index)
                val numFrames: Int = array.valueAt(index)
                totalFrames += numFrames
                // A frame time over 700 counts as frozen, a time of 17 to 700 as slow, and a time
                // of 16 or less only adds to the total. For example, {10:50, 20:3, 800:1} gives 54
                // total, 3 slow and 1 frozen.
                if (frameTime > 700) {
                    frozenFrames += numFrames
                } else if (frameTime > 16) {
                    slowFrames += numFrames
                }
                index++
            }
        }
        return d_2(totalFrames, slowFrames, frozenFrames)
    }

    override fun toString(): String {
        when (kind) {
            // The slots are printed in constructor order. Kinds other than 3 and 9 use the default
            // Object string.
            3 -> return "RemoteEvent{snapshotVersion=" + primary + ", targetChanges=" + secondary +
                    ", targetMismatches=" + tertiary + ", documentUpdates=" + extra +
                    ", resolvedLimboDocuments=" + cache + "}"
            9 -> {
                val builder = StringBuilder()
                builder.append(
                    "FontRequest {mProviderAuthority: " + primary + ", mProviderPackage: " +
                            secondary + ", mQuery: " + tertiary + ", mCertificates:"
                )
                val certificates = extra as List<*>
                // Each inner list is printed in brackets, with every certificate shown as quoted
                // base64 text.
                for (certificateSet in certificates) {
                    builder.append(" [")
                    val certificateList = certificateSet as List<*>
                    for (certificate in certificateList) {
                        builder.append(" \"")
                        builder.append(Base64.encodeToString(certificate as ByteArray, Base64.DEFAULT))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                }
                return builder.append("}mCertificatesArray: 0").toString()
            }
            else -> return super.toString()
        }
    }
}
