/*
 * Runs one of many deferred actions inside a single Runnable. The opcode picks the action, and the
 * three captured objects are cast to whatever that action needs. Callers build a DispatchTask from
 * a target, a value, an extra object and an opcode, then hand it to an executor or a thread.
 * Because run reinterprets these untyped fields, a mismatch between the opcode and the argument
 * types shows up only as a ClassCastException at run time. Opcodes 0 through 28 each select a
 * branch, and any other value falls to the last one. No state is shared between branches beyond
 * what the captured objects hold.
 */
package app.dispatch

import actions.ClickAction

import analytics.DefaultStatsCollector
import analytics.StatsCollector

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.camera.core.impl.J_2
import androidx.lifecycle.F_2

import bundles.BundleFactory

import cachekey.StorageKey

import checks.Checks

import co.hyperverge.hyperkyc.ui.custom.SimpleRvAdapter
import co.hyperverge.hyperkyc.ui.form.FormFragment
import co.hyperverge.hypersnapsdk.activities.HVDocsActivity
import co.hyperverge.hypersnapsdk.activities.HVQRScannerActivityInternal
import co.hyperverge.hypersnapsdk.helpers.ImageComparisonHelper
import co.hyperverge.hypersnapsdk.objects.HVError
import co.hyperverge.hypersnapsdk.objects.HVResponse

import collect.ListBuilder
import collect.ListSnapshot

import com.clevertap.android.sdk.pushnotification.fcm.CTFirebaseMessagingReceiver
import com.clevertap.android.signedcall.components.socket.signalling.SigSockEventsObserver
import com.clevertap.android.signedcall.enums.CallStatus
import com.clevertap.android.signedcall.enums.VoIPCallStatus
import com.clevertap.android.signedcall.interfaces.OnMissedCallHostSetReceiver
import com.clevertap.android.signedcall.models.CallConfig
import com.clevertap.android.signedcall.utils.ActionCacheManager
import com.clevertap.android.signedcall.utils.DataStore
import com.clevertap.android.signedcall.utils.SCThreadUtils
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.Timestamp
import com.google.firebase.firestore.t_2

import connector.EventLogger

import devoverlay.OverlayDialogController

import diskcache.BufferedCache

import dispatching.MediaEventTarget

import drm.EventTarget
import drm.SessionEventListener

import emojiconfig.FontConfigFactory

import emojiload.FontLoader

import encoded.EncodedData

import executors.SerialExecutor

import holder.ObjectHolder

import `in`.dortarix.mobility.common.MediaPlayer
import `in`.dortarix.mobility.common.MediaPlayerView
import `in`.dortarix.mobility.common.MobilityCommonBridge

import inject.ValueProvider

import io.sentry.D0_2
import io.sentry.H0_2
import io.sentry.I1_2
import io.sentry.SentryLevel
import io.sentry.SentryOptions

import java.io.BufferedWriter
import java.io.StringWriter
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicReference

import lambdas.ItemCallback

import listeners.ClickDispatcher

import loading.LoadCallback

import local.LocalStorage
import local.LocalWriteOutcome
import local.TargetInfo
import local.TargetPurpose
import local.TargetSlot

import media.CollectorHandle
import media.SessionHandler

import mutation.WriteOperation

import observable.LiveDataHolder

import operation.PendingOperation

import org.json.JSONArray
import org.json.JSONObject

import outcome.OperationOutcome

import personalization.PersonalizationListener

import source.LoadInfo
import source.PeriodKey
import source.SourceEventListener

import sync.ClientCore
import sync.GuardedListener
import sync.QueryTarget
import sync.SyncTask

import tasks.TaskRunnable

import tracking.PeriodQueueTracker

import visitors.HierarchyVisitor

/**
 * Runnable that performs one of several deferred actions, selected by [opcode],
 * on the captured [target], [value] and [extra] objects.
 */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val value: Any?,
    @JvmField val extra: Any?,
    @JvmField val opcode: Int,
) : Runnable {

    /**
     * Builds an opcode 27 task: the task becomes target, taskName becomes value and options
     * becomes extra. Running it executes the task and logs any Throwable at ERROR level under that
     * name instead of letting it propagate.
     */
    constructor(task: Runnable, options: SentryOptions, taskName: String) : this(task, taskName, options, 27)

    override fun run() {
        when (opcode) {
    // Logs a personalization assignment once per choice id.
    0 -> { val target = target as PersonalizationListener
           // The key names one entry, and config must be a ConfigSnapshot whose metadata and
           // values are JSON objects indexed by that same key.
           val key = value as String; val config = extra as ConfigSnapshot
            val tracker = target.tracker
            val logger = (tracker.primary as ValueProvider).get() as EventLogger?
            if (logger != null && config.metadata.length() >= 1 && config.values.length() >= 1) {
                val expObj = config.metadata.optJSONObject(key)
                if (expObj != null) {
                    val cid = expObj.optString("choiceId")
                    if (cid.isNotEmpty()) {
                        val logged = tracker.secondary as MutableMap<Any?, Any?>
                        // The map of logged choice ids is shared, so the check and the update
                        // happen under its lock. If key "k" was last logged with "c1", another
                        // "c1" returns at once, while "c2" replaces it and logs again.
                        synchronized(logged) {
                            if (cid == logged[key]) return
                            logged[key] = cid
                        }
                        // Two events are emitted. The first is the assignment bundle with arm
                        // value, personalization id, arm index (-1 when absent) and group; the
                        // second carries only the choice id under _fpid.
                        val evt = BundleFactory.create("arm_key", key)
                        evt.putString("arm_value", config.values.optString(key))
                        evt.putString("personalization_id", expObj.optString("personalizationId"))
                        evt.putInt("arm_index", expObj.optInt("armIndex", -1))
                        evt.putString("group", expObj.optString("group"))
                        logger.logEvent("fp", "personalization_assignment", evt)
                        val plc = Bundle()
                        plc.putString("_fpid", cid)
                        logger.logEvent("fp", "_fpc", plc)
                    }
                }
            }
           }
    // Delivers the value and the optional error to the wrapped listener unless it is muted, so
    // anything arriving after muting is dropped.
    1 -> { val target = target as GuardedListener
           val error = extra as t_2?
            if (!(target.muted)) target.listener.onEvent(value, error)
           }
    2 -> { val target = target as ClientCore
           val coordinator = target.syncEngine
            // assertCallback runs with the operation name before any write. The keys of all
            // operations, with duplicates collapsed by the HashSet, go into one transaction
            // together with the operations and a timestamp taken now.
            coordinator.assertCallback("writeMutations")
            val localStorage = coordinator.localStore
            val timestamp = Timestamp(Date())
            val keys = HashSet<Any?>()
            val operations = value as List<*>
            for (operation in operations as List<WriteOperation>) keys.add(operation.key)
            val outcome = localStorage.persistence.runTransaction("Locally write mutations", SyncTask(localStorage, keys, operations, timestamp, 1)) as LocalWriteOutcome
            val batchId = outcome.batchId
            val callbacks = coordinator.userCallbacks
            // Completion sources are stored per user and then per batch id. The inner map is
            // created on first use, and extra is kept under the batch id that the transaction
            // returned.
            var userMap = callbacks[coordinator.currentUser] as MutableMap<Any?, Any?>?
            if (userMap == null) {
                userMap = HashMap()
                callbacks[coordinator.currentUser] = userMap
            }
            userMap[batchId] = extra as TaskCompletionSource<*>
            // Changes from the local write are emitted to snapshots before the remote write
            // pipeline is filled.
            coordinator.emitSnapshots(outcome.changes, null); coordinator.remoteStore.fillWritePipeline()
           }
    3 -> { val target = target as LocalStorage
           // Target ids advance by 2 per allocation, so a store whose nextId starts at 2 hands out
           // 2, 4, 6, and every id keeps the parity of the starting value.
           val ids = target.targetIds; val targetId = ids.nextId; ids.nextId = targetId + 2
            val slot = value as TargetSlot; slot.targetId = targetId
            val sequenceNumber = target.persistence.referenceDelegate().currentSequenceNumber()
            val info = TargetInfo(extra as QueryTarget, targetId, sequenceNumber, TargetPurpose.LISTEN)
            slot.targetData = info
            val registry = target.targetCache
            // The cache's highest id and highest sequence number only rise, each being replaced
            // only when the new target exceeds it. The count is then incremented, and metadata is
            // saved once after all three updates.
            registry.addTarget(info); val highestId = registry.highestTargetId; if (info.targetId > highestId) registry.highestTargetId = info.targetId
            val highestSequence = registry.highestSequenceNumber; if (info.sequenceNumber > highestSequence) registry.highestSequenceNumber = info.sequenceNumber
            registry.targetCount += 1; registry.saveMetadata()
           }
    4 -> { val target = target as BufferedCache
           val data = extra as EncodedData
           val pendingWrites = target.pendingWrites
           val key = value as StorageKey
            // Whether or not the disk write throws, the data is closed. The two-argument remove
            // drops the pending entry only if key still maps to this same data, so a newer pending
            // write for the key stays.
            try { target.writeToDisk(key, data) } finally { pendingWrites.remove(key, data); EncodedData.closeSafely(data) }
           }
    5 -> { val target = target as CollectorHandle
           val periods = (value as ListBuilder).build()
            val collector = target.collector as DefaultStatsCollector
            val player = collector.player; val tracker = collector.queueTracker
            // The queue is set from ListSnapshot.copyOf of the built periods. When the list is
            // non-empty, its first period becomes the playing period and extra becomes the reading
            // period; an empty list leaves both unchanged.
            tracker.queue = ListSnapshot.copyOf(periods)
            if (periods.isNotEmpty()) { tracker.playingPeriod = periods[0] as PeriodKey; tracker.readingPeriod = extra as PeriodKey }
            // The current period is looked up only when none is set yet, using the player, the new
            // queue, the playing period and the tracker's period. Timelines are then refreshed
            // from the player's current timeline.
            if (tracker.currentPeriod == null) tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(player, tracker.queue, tracker.playingPeriod, tracker.period)
            tracker.updateTimelines(player.currentTimeline)
           }
    // The pair carries an Int first and a PeriodKey second. Both, together with the optional
    // exception, go to the collector's onSessionError.
    6 -> { val statsCollector = ((target as ObjectHolder).secondary as SessionHandler).analyticsCollector as StatsCollector
            val pair = value as Pair<*, *>
            (statsCollector as DefaultStatsCollector).onSessionError(pair.first as Int, pair.second as PeriodKey, extra as Exception?)
           }
    7 -> { val target = target as EventTarget
           // Reports a session error to the listener in value, using the target's window index and
           // media period id; the exception may be null.
           val windowIndex = target.windowIndex
            (value as SessionEventListener).onSessionError(windowIndex, target.mediaPeriodId, extra as Exception?)
           }
    // Queues a TaskRunnable holding the operation and its outcome on the serial executor instead
    // of running it on this thread.
    8 -> { val operation = value as PendingOperation
           val operationOutcome = extra as OperationOutcome
            (target as SerialExecutor).execute(TaskRunnable(16, operation, operationOutcome))
           }
    // i receives the previous J_2 only when it is non-null, while f always receives extra,
    // including null.
    9 -> { val liveData: F_2 = (target as LiveDataHolder).liveData
           val previous = value as J_2?
            if (previous != null) liveData.i(previous); liveData.f(extra as J_2?)
           }
    10 -> { val target = target as FontLoader
           val callback = value as LoadCallback; val executor = extra as ThreadPoolExecutor
            // If no font config can be created, or any later step throws, the callback receives
            // the error and the executor is shut down, so a failed load does not leave that pool
            // running.
            try {
                val config = FontConfigFactory.create(target.context) ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                val loader = config.b as androidx.emoji2.text.n_2
                // The executor is stored in loader.f while loader.d is held as the lock, before
                // the load is started with a j_2 that wraps the callback and executor.
                synchronized(loader.d) { loader.f = executor }
                config.b.a(androidx.emoji2.text.j_2(callback, executor))
            } catch (error: Throwable) { callback.onFailed(error); executor.shutdown() }
           }
    // Forwards a media event for the target's window index and media period id to the listener in
    // value; the load info may be null.
    11 -> { val target = target as MediaEventTarget
           val windowIndex = target.windowIndex
            (value as SourceEventListener).onMediaEvent(windowIndex, target.mediaPeriodId, extra as LoadInfo?)
           }
    // Opcodes 12 to 21 only unpack the captured objects with nullable casts and pass them, target
    // first, to a static method on the target's class. A null in any field reaches that method
    // unchanged.
    12 -> {
               val itemCallback = value as ItemCallback?
               val items = extra as List<*>?
                SimpleRvAdapter.a(target as SimpleRvAdapter?, itemCallback, items)
           }
    13 -> {
               val options = extra as JSONArray?
                FormFragment.DynamicListV2.a(target as FormFragment.DynamicListV2?, value as FormFragment?, options)
           }
    14 -> {
               val error = value as HVError?
               val response = extra as HVResponse?
                HVDocsActivity.t0(target as HVDocsActivity?, error, response)
           }
    15 -> { val error = value as HVError?
               val result = extra as JSONObject?
                HVQRScannerActivityInternal.h0(target as HVQRScannerActivityInternal?, error, result)
           }
    16 -> {
               val first = value as Bitmap?
               val second = extra as Bitmap?
                ImageComparisonHelper.a(target as ImageComparisonHelper?, first, second)
           }
    17 -> {
               val context = value as Context?
               val push = extra as Bundle?
                CTFirebaseMessagingReceiver.a(target as CTFirebaseMessagingReceiver?, context, push)
           }
    18 -> {
               val status = value as VoIPCallStatus?
               val reason = extra as CallStatus.DeclineReason?
                SigSockEventsObserver.d(target as SigSockEventsObserver?, status, reason)
           }
    19 -> {
               val callConfig = value as CallConfig?
               val eventCache = extra as ActionCacheManager.SCEventCache?
                ActionCacheManager.a(target as ActionCacheManager?, callConfig, eventCache)
           }
    20 -> { val host = value as String?
               val receiver = extra as OnMissedCallHostSetReceiver?
                DataStore.a(target as DataStore?, host, receiver)
           }
    // Here the target is an AtomicReference and value a Callable, passed together with the latch
    // from extra.
    21 -> {
               val latch = extra as CountDownLatch?
                SCThreadUtils.a(target as AtomicReference<*>?, value as Callable<*>?, latch)
           }
    // Any dialog already held is dismissed first, so the controller holds at most one. A new
    // dialog is built only when an activity exists and is not finishing.
    22 -> { val controller = target as OverlayDialogController
           val previousDialog = controller.dialog
            previousDialog?.dismiss()
            val currentActivity: Activity? = controller.devSupport.a.f.a()
            val activity = if (currentActivity == null || currentActivity.isFinishing) null else currentActivity
            if (activity != null) {
                // The layout is inflated without a parent. Because the dialog is made
                // non-cancelable, it closes through the dismiss view, whose click goes to a
                // ClickDispatcher built around the ClickAction from extra.
                val view = LayoutInflater.from(activity).inflate(2131558768, null)
                val dialog = Dialog(activity)
                controller.dialog = dialog
                dialog.setContentView(view)
                controller.dialog.setCancelable(false)
                val messageView = view.findViewById<TextView>(2131362915)
                // Both views are passed to Checks.requireNonNull before use; the message text
                // comes from value.
                Checks.requireNonNull(messageView)
                messageView.setText(value as String?)
                val dismissView = view.findViewById<View>(2131363027)
                Checks.requireNonNull(dismissView)
                dismissView.setOnClickListener(ClickDispatcher(extra as ClickAction?, 9))
                val dialogWindow: Window? = controller.dialog.window
                // When the dialog has a window, it is pinned to the top of the screen and given a
                // background drawable; without a window this styling is skipped.
                if (dialogWindow != null) {
                    dialogWindow.setGravity(Gravity.TOP)
                    dialogWindow.setBackgroundDrawableResource(2131232391)
                }
                controller.dialog.show()
            }
           }
    23 -> {
               val intent = value as Intent?
               val completion = extra as TaskCompletionSource<Any?>
               val target = target as com.google.firebase.messaging.f_2
                // The completion source is resolved with null in the finally block, so waiters are
                // released even when handleIntent throws, though the exception still leaves run.
                try {
                    target.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
           }
    // Opcodes 24 and 25 only forward the nullable captured objects, target first, to a static
    // method on the target's class, as opcodes 12 to 21 do.
    24 -> {
               val source = value as String?
               val mediaPlayerView = extra as MediaPlayerView?
                MediaPlayer.c(target as MediaPlayer?, source, mediaPlayerView)
           }
    25 -> {
               val groundOverlayOptions = extra as GroundOverlayOptions?
                MobilityCommonBridge.o0(target as MobilityCommonBridge?, value as String?, groundOverlayOptions)
           }
    26 -> { val bitmap = (target as Bitmap)
            val recorder = (value as io.sentry.android.replay.p_2)
            val rootNode = (extra as io.sentry.android.replay.viewhierarchy.f_2)
            // The view hierarchy is drawn into the bitmap through this canvas using the recorder's
            // matrix.
            val canvas = Canvas(bitmap)
            canvas.setMatrix(recorder.k)
            rootNode.c(HierarchyVisitor(recorder, bitmap, canvas, 2))
            // After drawing, an immutable ARGB_8888 copy is taken and handed to recorder.d.u. The
            // previous copy in recorder.n is recycled and replaced, and recorder.l is set to
            // false.
            val screenshot = bitmap.copy(Bitmap.Config.ARGB_8888, false)
            recorder.d.u(screenshot)
            recorder.n?.recycle()
            recorder.n = screenshot
            recorder.l.set(false)
            // The source bitmap is recycled here, so the bitmap passed as target cannot be drawn
            // or read after this task runs.
            bitmap.recycle()
           }
    27 -> {
               val runnable = target as Runnable
               val options = extra as SentryOptions
               val name = value as String
                // Catches every Throwable, errors included, so a failing task never escapes to the
                // thread that runs this one.
                try {
                    runnable.run()
                } catch (error: Throwable) {
                    options.logger.log(SentryLevel.ERROR, "Failed to execute task " + name, error)
                }
           }
    28 -> { val target = target as io.sentry.android.replay.util.c_2
           val value = value as D0_2
            val extra = extra as io.sentry.android.replay.i
            // The value is serialized into an in-memory writer with the serializer from target.b.
            // The resulting text is passed, together with target.a, to extra.h.
            val stringWriter = StringWriter()
            val bufferedWriter = BufferedWriter(stringWriter)
            target.b.getSerializer().serialize(value, bufferedWriter)
            extra.h(target.a, stringWriter.toString())
           }
    else -> {
               val target = target as io.sentry.cache.f_2
               val profilingTraceData = value as I1_2?
                if (profilingTraceData != null) {
                   target.n(profilingTraceData, "trace.json")
                } else {
                    val trace = (extra as H0_2).q
                    val newProfilingTraceData = I1_2(trace.b_3, trace.c, "default", null, null)
                    newProfilingTraceData.i = "auto"
                   target.n(newProfilingTraceData, "trace.json")
                }
           }
        }
    }
}
