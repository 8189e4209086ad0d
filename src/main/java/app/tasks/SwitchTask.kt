/*
 * Dispatches on an integer code to one of many unrelated deferred actions, so one Runnable class
 * can be posted to a handler or executor for each of them. Every branch casts the untyped target
 * to the class its code expects, so a caller must pair each code with a matching object, or
 * running it throws ClassCastException. The actions include a one-time app locale sync on API 33
 * and later, teardown of a video surface and restoring a cached session replay segment. Others
 * schedule a screenshot capture, emit a frame timestamp to JavaScript, and drive gesture handler
 * timeouts and camera session callbacks. Most branches hold no state of their own and act only on
 * the target's fields, so running the same task twice repeats the action.
 */
package app.tasks

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import androidx.camera.core.impl.V_2
import androidx.camera.core.impl.Y_2
import camerainternal.CameraHolder
import camerainternal.CameraState
import camerainternal.SessionNode
import camerainternal.SessionOpener
import checks.StateChecks
import com.facebook.login.DeviceAuthDialog
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.UIManagerModule
import com.swmansion.gesturehandler.react.RNGestureHandlerModule
import com.swmansion.worklets.AndroidUIScheduler
import dates.Timestamps
import dispatch.MultiArgTask
import gesturehost.RootHelper
import gestures.DelayedActivateHandler
import gestures.DelayedFailHandler
import gestures.GestureHandler
import gestures.TimedActivateHandler
import gestures.TimedHandler
import gestures.TimeoutFailHandler
import `in`.dortarix.hyperqr.QrBridge
import `in`.dortarix.hypersdk.safe.Godel
import `in`.dortarix.mobility.MainActivity
import `in`.dortarix.mobility.driver.MobilityDriverBridge
import io.sentry.D0_2
import io.sentry.android.replay.ReplayIntegration
import io.sentry.SentryLevel
import io.sentry.x1
import java.io.File
import java.io.StringReader
import java.util.LinkedList
import locales.LocaleListWrapper
import locales.PlatformLocaleList
import pending.PendingOwner
import pending.ReferenceHolder
import reopen.ReopenTask
import screens.PendingUpdater
import screens.ViewProviderImpl
import sorting.KindComparator
import video.SurfaceHost
import windows.ViewWindows

/**
 * The type code picks the branch in run: the cases cover 0 through 28, and any other value falls
 * to the final branch, which treats target as a MobilityDriverBridge.
 */
class SwitchTask(val target: Any?, val type: Int) : Runnable {
    /**
     * Builds a task of type 23, which on run calls onError on the given callback.
     */
    constructor(target: V_2, session: Y_2) : this(target, 23)

    override fun run() {
        when (type) {
            0 -> {
                // The SDK level is read once and reused by the checks below.
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    val context = target as Context
                    val componentName = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // The holder service being enabled marks the sync as already done,
                    // so the sync runs only once per install.
                    if (context.packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        // Asks the platform which locales the app already has, so stored tags are
                        // applied only when none are set.
                        val locales = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                            // The first delegate that still has a context decides which locale service is asked
                            var localeService: Any? = null
                            // Entries whose referent has been cleared, or whose delegate has no
                            // context, are skipped; the loop stops at the first usable one.
                            for (reference in BaseDelegate.activeDelegates) {
                                val delegate = reference.get() ?: continue
                                val delegateContext = (delegate as DelegateImpl).context ?: continue
                                localeService = delegateContext.getSystemService(Context.LOCALE_SERVICE)
                                break
                            }
                            // With no delegate context to reach the locale service, the list is
                            // EMPTY, which leads on to the stored tags path below.
                            if (localeService != null) {
                                LocaleListWrapper(PlatformLocaleList(LocaleApi33.getApplicationLocales(localeService)))
                            } else {
                                LocaleListWrapper.EMPTY
                            }
                        } else {
                            BaseDelegate.requestedLocales ?: LocaleListWrapper.EMPTY
                        }
                        // Stored tags are pushed only when the platform reports an empty list, so
                        // a locale already chosen there is not overwritten.
                        if (locales.impl.list.isEmpty()) {
                            val storedTags = androidx.core.app.i.g(context)
                            context.getSystemService(Context.LOCALE_SERVICE)?.let {
                                LocaleApi33.setApplicationLocales(it, LocaleTags.toLocaleList(storedTags))
                            }
                        }
                        // Enabling the component here records that the sync has happened. The flag
                        // DONT_KILL_APP asks the system not to kill the app while the setting changes.
                        context.packageManager.setComponentEnabledSetting(
                            componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                }
                // The flag is set after every run of this branch, even below API 33 or when the
                // sync was skipped as already done.
                BaseDelegate.localesSynced = true
            }
            1->{
                // Teardown of the video surface runs in a fixed order: detach each listener's
                // player from its output, then release the texture and the surface, then clear
                // both fields.
                val surfaceHost = target as SurfaceHost
                val surface = surfaceHost.surface
                // Players are detached only when a surface exists, so none is left pointing at a
                // surface released on the next lines.
                if (surface != null) {
                    for (listener in surfaceHost.listeners) {
                        listener.player.setVideoOutput(null)
                    }
                }
                surfaceHost.surfaceTexture?.release()
                surface?.release()
                // Clearing both fields makes a second run a no-op, since the loop and both
                // releases are skipped on null.
                surfaceHost.surfaceTexture = null
                surfaceHost.surface = null
            }
            2->QrBridge.runScheduled(target as QrBridge)

            3->MainActivity.showDialog(target as AlertDialog.Builder)

            4->(target as androidx.activity.l_2).remove()

            5->{
                // Restores a replay left over from an earlier run from files in the cache
                // directory.
                val replay = target as ReplayIntegration
                val options = replay.c
                // The replay id is read as a String from "replay.json" in the ".scope-cache" area;
                // a missing value, or one equal to t_2.b, ends the branch with replay.i("").
                val cachedId = io.sentry.cache.a_2.b(options, ".scope-cache", "replay.json",
                    String::class.java, null
                )
                if (cachedId == null) {
                    replay.i("")
                }else {
                    val id = io.sentry.protocol.t_2(cachedId)
                    if (id == io.sentry.protocol.t_2.b) {
                        replay.i("")
                    }else {
                        val cacheDirPath = options.cacheDirPath
                        // The replay directory is cacheDirPath/replay_<id>, created if absent; a
                        // null or empty path logs a warning and yields null.
                        val replayDir = if (cacheDirPath != null && cacheDirPath.length != 0) {
                            File(cacheDirPath, "replay_$id").also { it.mkdirs() }
                        } else {
                            options.logger.m(
                                SentryLevel.WARNING,
                                "SentryOptions.cacheDirPath is not set, session replay is no-op"
                            )
                            null
                        }
                        var cachedSegment: io.sentry.android.replay.d_2? = null
                        if (!File(replayDir, ".ongoing_segment").exists()) {
                            options.logger.m(
                                SentryLevel.DEBUG, "No ongoing segment found for replay: %s",
                                id
                            )
                            com.bumptech.glide.c_2.f(replayDir)
                        }else {
                            // Each line of the segment file is split at its first '=' only, so a
                            // value holding '=' stays whole: "replay.recording={a=b}" maps the key
                            // to "{a=b}". A repeated key keeps its last value.
                            val props = mutableMapOf<String, String>()
                            File(replayDir, ".ongoing_segment").useLines {
                                it.forEach { ongoingLine ->
                                    val values = ongoingLine.split("=", limit = 2)
                                    props[values[0]] = values[1]
                                }
                            }

                            // toIntOrNull turns a missing or malformed number into null, and
                            // runCatching does the same for the timestamp and replay type, so bad
                            // content never throws here.
                            val height = props["config.height"]?.toIntOrNull()
                            val width = props["config.width"]?.toIntOrNull()
                            val frameRate = props["config.frame-rate"]?.toIntOrNull()
                            val bitRate = props["config.bit-rate"]?.toIntOrNull()
                            val segmentId = props["segment.id"]?.toIntOrNull()
                            val segmentStart = runCatching {
                                Timestamps.parseIso(props["segment.timestamp"].orEmpty())
                            }.getOrNull()
                            val replayType = runCatching {
                                x1.valueOf(props["replay.type"].orEmpty())
                            }.getOrNull()

                            // Any absent field, or a segment id of -1, rejects the segment, which
                            // is logged before the directory is handed to c_2.f.
                            if (height == null || width == null || frameRate == null || bitRate == null ||
                                segmentId == null || segmentId == -1 || segmentStart == null || replayType == null
                            ) {
                                options.logger.m(
                                    SentryLevel.DEBUG,
                                    "Incorrect segment values found for replay: %s, deleting the replay",
                                    id
                                )
                                com.bumptech.glide.c_2.f(replayDir)
                            }else {
                                // The recorder config carries the stored width, height, frame rate
                                // and bit rate, with 1f for both of the two float arguments.
                                val recorderConfig = io.sentry.android.replay.q_2(
                                    width,
                                    height,
                                    1f,
                                    1f,
                                    frameRate,
                                    bitRate
                                )
                                val cache =
                                    io.sentry.android.replay.i(options, id, recorderConfig)
                                cache.g()?.listFiles(com.clevertap.android.sdk.cryption.a_2(cache, 2))
                                val frames = cache.h
                                if (frames.isNotEmpty()) {
                                    if (frames.size > 1) {
                                        // Frames are sorted only when there are at least two;
                                        // KindComparator(13) sets the order.
                                        frames.sortWith(KindComparator(13))
                                    }
                                    // A SESSION replay keeps its stored segment id and start time;
                                    // other types restart at index 0 and take the first frame's b
                                    // value as the start.
                                    val segmentIndex = if (replayType == x1.SESSION) {
                                        segmentId
                                    } else {
                                        0
                                    }
                                    val segmentTimestamp = if (replayType ==
                                        x1.SESSION
                                    ) {
                                        segmentStart
                                    } else {
                                        Timestamps.fromMillis(frames.first().b)
                                    }
                                    // Duration runs from start to last frame plus one frame
                                    // interval, in integer milliseconds: start 10_000, last frame
                                    // 14_000 and frame rate 2 give 4_000 + 500 = 4_500; a frame
                                    // rate of 3 adds 333.
                                    val duration =
                                        frames.last().b - segmentTimestamp.time + (1_000 / frameRate)
                                    // The recording text is deserialized into D0_2 and its b list
                                    // copied into a LinkedList; with no recording, or no list, the
                                    // events are empty.
                                    val replayLog = props["replay.recording"]?.let { recording ->
                                        options.serializer.b(StringReader(recording), D0_2::class.java)?.b?.let {
                                            LinkedList(
                                                it
                                            )
                                        }
                                    }.orEmpty()
                                    val screenAtStart = props["replay.screen-at-start"]
                                    // The events are sorted with KindComparator(14) before being
                                    // stored in the segment.
                                    val events = replayLog.sortedWith(KindComparator(14))
                                    cachedSegment = io.sentry.android.replay.d_2(
                                        recorderConfig,
                                        cache,
                                        segmentTimestamp,
                                        segmentIndex,
                                        duration,
                                        replayType,
                                        screenAtStart,
                                        events
                                    )
                                }else {
                                    options.logger.m(
                                        SentryLevel.DEBUG,
                                        "No frames found for replay: %s, deleting the replay",
                                        id
                                    )
                                    com.bumptech.glide.c_2.f(replayDir)
                                }
                            }
                        }
                        // cachedSegment stays null on each rejection path above: no segment file,
                        // bad values or no frames.
                        if (cachedSegment == null) {
                            replay.i("")
                        }else {
                            // Breadcrumbs come from "breadcrumbs.json" in the same cache area; a
                            // value that is not a List is passed on as null.
                            val breadcrumbs = io.sentry.cache.a_2.b(options,
                                ".scope-cache", "breadcrumbs.json",
                                List::class.java,
                                io.sentry.c_2(0)
                            )
                                .let {
                                    if (it is List<*>) it else null
                                }
                            val config = cachedSegment.a
                            val result = io.sentry.android.replay.capture.m_2.a(replay.d, options,
                                cachedSegment.e,
                                cachedSegment.c,
                                id,
                                cachedSegment.d,
                                config.b,
                                config.a,
                                cachedSegment.f,
                                cachedSegment.b,
                                config.e,
                                cachedSegment.g,
                                breadcrumbs,
                                LinkedList(cachedSegment.h)
                            )
                            // Only an n_2 result is sent on, and only when replay.d is non-null:
                            // result.b goes into the hint's f field before hub.q is called with
                            // result.a.
                            if (result is io.sentry.android.replay.capture.n_2) {
                                val hint = com.bumptech.glide.d_2.b(io.sentry.android.replay.l_2())
                                val hub = replay.d
                                if (hub != null) {
                                    hint.f = result.b

                                    hub.q(result.a, hint)
                                }
                            }
                            // This is the only path that calls replay.i with the cached id; every
                            // other outcome of this branch calls it with an empty string.
                            replay.i(cachedId)
                        }
                    }
                }
            }


            6->{
                // Each check below returns early with a debug log, so a capture is posted only
                // when all of them pass.
                val replayRecorder = target as io.sentry.android.replay.v_2
                val recorder = replayRecorder.f ?: return
                if (!recorder.m.get()) {
                    recorder.b.logger.m(
                        SentryLevel.DEBUG,
                        "ScreenshotRecorder is paused, not capturing screenshot"
                    )
                    return
                }
                // When the l flag is false and the last bitmap is still usable, a copy of it is
                // sent again instead of capturing; the copy is immutable ARGB_8888, so the
                // receiver does not share the stored bitmap.
                if (!recorder.l.get() && recorder.n != null && !recorder.n!!.isRecycled) {
                    recorder.b.logger.m(SentryLevel.DEBUG, "Content hasn't changed, repeating last known frame")
                    recorder.n?.let { recorder.d.u(it.copy(Bitmap.Config.ARGB_8888, false)) }
                    return
                }

                val root = recorder.f?.get()
                // The root must have positive width and height and be shown, or capturing is
                // skipped.
                if (root == null || root.width <= 0 || root.height <= 0 || !root.isShown) {
                    recorder.b.logger.m(SentryLevel.DEBUG, "Root view is invalid, not capturing screenshot")
                    return
                }
                val window = ViewWindows.windowOf(root)
                if (window == null) {
                    recorder.b.logger.m(SentryLevel.DEBUG, "Window is invalid, not capturing screenshot")
                    return
                }
                // The bitmap is sized from the recorder's a.a by a.b; drawing into it is left to a
                // type 21 MultiArgTask posted to the recorder's handler.
                val bitmap = Bitmap.createBitmap(recorder.a.a, recorder.a.b, Bitmap.Config.ARGB_8888)
                val capture = MultiArgTask(recorder, window, bitmap, root, 21)
                recorder.c.handler.post(capture)
            }

            7->{
                val sentryModule = target as io.sentry.react.d_2
                val date = Timestamps.now()
                val frameTimestamp: WritableMap = Arguments.createMap()
                // Milliseconds times 1_000_000 give nanoseconds, and dividing by 1E9 gives
                // seconds: 2_500 ms becomes 2.5.
                frameTimestamp.putDouble("newFrameTimestampInSeconds", date.time * 1_000_000L / 1E9)
                sentryModule.a.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("rn_sentry_new_frame", frameTimestamp)
            }
            8->{
                val dialog = target as DeviceAuthDialog
                dialog.o()
            }

            // Types 9 through 13 each make one call on a gesture handler type: fail, timer
            // elapsed, or activate with false.
            9->(target as TimeoutFailHandler).fail()
            10->(target as TimedHandler).onTimerElapsed()
            11->(target as DelayedActivateHandler).activate(false)
            12->(target as TimedActivateHandler).activate(false)
            13->(target as DelayedFailHandler).fail()
            14->RNGestureHandlerModule.a(target as RNGestureHandlerModule)
            15->{
                val handler = (target as RootHelper).handler
                // Only a BEGAN handler is activated and then ended. Any other state is left
                // alone.
                if (handler != null && handler.state == GestureHandler.BEGAN) {
                    handler.activate(false)
                    handler.end()
                }
            }
            16->{
                // The pending value is released and then cleared, so a second run finds null and
                // does nothing.
                val owner = target as PendingOwner
                val pending = owner.pending
                if (pending != null) {
                    owner.release(pending)
                    owner.pending = null
                }
            }

            17->{
                val holder = target as ReferenceHolder
                holder.owner.controller.refresh()
            }

            18->{
                val updater = target as PendingUpdater
                updater.flush()
            }

            19->{
                val provider = target as ViewProviderImpl?
                if (provider != null) provider.rootView().bringToFront()
            }

            20->{
                val scheduler = target as AndroidUIScheduler
                // The flag is read while holding its own monitor, so triggerUI runs only if it is
                // still set at that moment.
                synchronized(scheduler.b) {
                    if (scheduler.b.get()) {
                        scheduler.triggerUI()
                    }
                }
            }

            21->(target as UIManagerModule).getUIImplementation().f(-1)
            22->(target as androidx.camera.core.impl.e_2).a()
            23->{
                val callback = target as V_2
                callback.onError()
            }

            24->{
                val task = target as ReopenTask
                // A cancelled task does nothing; otherwise the controller's state is checked to be
                // REOPENING before reopen(true) is called.
                if (task.cancelled.not()) {
                    StateChecks.checkState(null, (task.owner as CameraHolder).controller.state == CameraState.REOPENING)
                    (task.owner as CameraHolder).controller.reopen(true)
                }
            }


            25->{
                // The set is cast without a check on its element type; sessions are notified in
                // insertion order, each passed to itself.
                val sessions = target as LinkedHashSet<SessionNode>
                for (session in sessions) {
                    session.notifyClosed(session)
                }
            }
            26->{
                val session = target as SessionNode
                session.notifyReady(session)
            }

            // Types 27 and 28 each delegate to a single call on the target.
            27->SessionOpener.finishOpen(target as SessionOpener)
            28->(target as Godel).resetWebView()


            else->MobilityDriverBridge.runScheduledTask(target as MobilityDriverBridge)
        }
    }
}
