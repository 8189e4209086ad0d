/*
 * Packs many small jobs into one Runnable: the constructor stores a payload and an integer task
 * type, and run() picks a branch by that type, casts the payload to the class the branch expects
 * and does one action on it. A payload that does not match its type fails at the cast with a
 * ClassCastException. Branches share no state with each other, and some take a lock that belongs
 * to the payload. Type 10 hands off to loadFonts, which builds emoji font data and reports it to a
 * callback.
 */
package app.dispatch2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Trace
import android.provider.FontsContract
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.activity.ComponentActivity
import androidx.camera.core.impl.DeferrableSurface
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker

import app.multi.ErrorLogHelper

import camera.ControllerState
import camera.ReopenTask

import co.hyperverge.hyperkyc.ui.form.FormFragment
import co.hyperverge.hypersnapsdk.utils.HyperSnapUIConfigUtil

import com.clevertap.android.sdk.variables.CTVariables
import com.clevertap.android.signedcall.callmanagement.backButtonSupport.SCBroadcastManager
import com.clevertap.android.signedcall.components.socket.calling.CallSockEventsObserver
import com.clevertap.android.signedcall.components.socket.signalling.SigSockEventsObserver
import com.facebook.react.fabric.mounting.SurfaceMountingManager

import concurrent.FutureHandle
import container.ContainerLayout
import container.ViewCleanup
import futures.CancellationMarker
import metadata.MetadataReader
import monitor.StateMonitor
import monitor.StatusCheck
import monitor.StatusEvaluator
import privacy.ViewFilter
import shield.CrashShield
import state.FlagHolder
import support.DialogHolder
import support.EmojiMetadata
import toggle.ToggleState
import typeface.TypefaceSupport
import ui.ActivityViews
import util.FileMapper
import util.ValueHolder
import viewscan.ViewBinder
import viewscan.ViewScanner
import viewscan.ViewTraversal

import java.util.ArrayDeque

class RunnableDispatcher(
    val payload: Any?,
    val taskType: Int,
) : Runnable {

    /**
     * The string argument is ignored, and the type is always 7, so run() takes the surface
     * termination branch.
     */
    constructor(payload: DeferrableSurface?, s: String?) : this(payload, 7)

    /**
     * Returns at once if callback h is null when checked under lock d. Otherwise it fetches a
     * font, builds the metadata and calls onLoaded or onFailed under the same lock. It then calls
     * b() on both paths, after the lock is released.
     */
    private fun loadFonts() {
        val loader = payload as androidx.emoji2.text.n_2
        val runnableLock = loader.d

        synchronized(runnableLock) {
            if (loader.h == null) {
                return
            }
        }

        try {
            val fontResult = loader.c()
            val resultCode = fontResult.resultCode
            if (resultCode == FontsContract.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                synchronized(loader.d) {
                }
            }

            // Any code but OK, FONT_UNAVAILABLE included, goes to onFailed through the catch below.
            if (resultCode != FontsContract.Columns.RESULT_CODE_OK) {
                // This exception lands in the catch below, so onFailed receives it with the result
                // code in its message.
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }

            // Build font data
            val repo = try {
                // Each beginSection is closed by an endSection in a finally block, so the inner
                // section ends before the outer one even when a step throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val face = TypefaceSupport.impl.createTypeface(loader.a, arrayOf(fontResult), Typeface.NORMAL)
                val buffer = FileMapper.mapFile(loader.a, fontResult.uri)
                // A null typeface or a null mapped buffer counts as failure and reaches onFailed
                // like any other exception.
                if (buffer == null || face == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    // The value of this inner try becomes the value of the outer try, which is
                    // assigned to repo.
                    EmojiMetadata(face, MetadataReader.read(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }

            synchronized(loader.d) {
                // h is read again under the lock, and the safe call skips the callback if it is
                // null at this point.
                loader.h?.onLoaded(repo)
            }
            loader.b()
        } catch (e: Throwable) {
            synchronized(loader.d) {
                loader.h?.onFailed(e)
            }
            // Runs after the failure callback, just as after success, so b() is reached whether or
            // not loading worked.
            loader.b()
        }
    }

    /**
     * No statement follows the when, so branches with and without an explicit return both end the
     * method here.
     */
    override fun run() {
        when (taskType) {
            28 -> {
                val holder = payload as ValueHolder
                // Returns before drawing if either c or b is null, or if the point list d is null
                // or empty.
                val route = holder.value as com.rnmaps.maps.u_2

                // guard against missing layers or data
                if (route.c == null || route.b == null) return
                if (route.d.isNullOrEmpty()) return

                // percent complete range is either 0-100 or 100-200
                val completion = route.q

                // From 0 to 100 only the leading share of points is drawn. For example, q = 25
                // with 40 points gives a cutoff of 10, so points 0 to 9 are shown. The sublist is
                // copied, so later changes to route.d do not reach the drawn line. Values below
                // 0 or above 200 do nothing.
                if (completion in 0.0f..100.0f) {
                    // show only the leading share of the points
                    route.d.size.toFloat().let { total ->
                        val cutoff = (route.q / 100f * total).toInt()

                        // At q = 100 the cutoff equals the list size, so every point is drawn.
                        // That value matches this branch, so the fade branch starts just above
                        // 100.
                        route.c.e(ArrayList(route.d.subList(0, cutoff)))
                        route.c.c(route.n)
                        route.c.f(true)
                        route.b.f(true)
                    }
                } else if (completion > 100.0f && completion <= 200.0f) {
                    // fade the line color out as progress moves from 100 to 200
                    route.e.let { fadeTo ->
                        val baseColor = route.n
                        // For example, completion 150 gives a factor of 0.5 and an alpha of 127.
                        // At 200 the factor is 1, so the fully faded color is replaced by
                        // route.e.
                        val blendFactor = (completion - 100f) / 100f

                        // clamp value to [0,1] just in case
                        val clamped = blendFactor.coerceIn(0.0f, 1.0f)
                        val alpha = ((1f - clamped) * 255f).toInt()

                        // Only the alpha changes; red, green and blue are kept from base color n.
                        val argb = Color.argb(
                            alpha,
                            Color.red(baseColor),
                            Color.green(baseColor),
                            Color.blue(baseColor)
                        )

                        route.c.c(if (clamped >= 1f) fadeTo else argb)

                        // erase completed animation and prepare for next time
                       if (route.q == 200f) {
                          route.b.f(true)
                          route.c.f(false)
                          route.q = 0f
                       }
                    }
                }
            }
            27 -> {
                val handoff = payload as com.google.firebase.messaging.y_2
                // The getAction() result is discarded, and the pending result is then set to null.
                handoff.a.getAction()
                handoff.b.trySetResult(null)
                return
            }
            26 -> {
                val topicQueue = payload as ErrorLogHelper

                // The deque is also the monitor, so no other code locking on it can change it
                // during the loop. Each entry is followed by the separator, so the trailing
                // separator stays: "a" and "b" with "," give "a,b,". A null entry is appended as
                // the text "null".
                synchronized(topicQueue.extra as ArrayDeque<*>) {
                    val prefs = topicQueue.primary as SharedPreferences
                    val key = topicQueue.secondary as String?
                    val separator = topicQueue.tertiary as String?
                    val builder = StringBuilder()
                    for (next in topicQueue.extra as ArrayDeque<*>) {
                        builder.append(next as String?).append(separator)
                    }
                    // commit() writes at once and returns a success flag, which is ignored here.
                    prefs.edit()
                        .putString(key, builder.toString())
                        .commit()
                }
                return
            }
            25 -> {
                // Cases 25 and 22 down to 17 each pass the payload to a static method of its own
                // class and do nothing else here.
                SurfaceMountingManager.a(payload as SurfaceMountingManager)
                return
            }
            24 -> {
                val holder = payload as DialogHolder
                val dialog = holder.dialog as Dialog?

                if (dialog != null) {
                    // The reference is cleared after dismissing, so a second run finds null and
                    // does nothing.
                    dialog.dismiss()
                    holder.dialog = null
                }
            }
            23 -> {
                val flagHolder = payload as FlagHolder
                flagHolder.busy = false
            }
            22 -> SigSockEventsObserver.c(payload as SigSockEventsObserver)
            21 -> {
                CallSockEventsObserver.a(payload as CallSockEventsObserver)
            }
            20 -> {
                SCBroadcastManager.a(payload as SCBroadcastManager)
                return
            }
            19 -> {
                CTVariables.a(payload as CTVariables)
            }
            18 -> {
                HyperSnapUIConfigUtil.a(payload as HyperSnapUIConfigUtil)
                return
            }
            17 -> {
                FormFragment.FileUpload.b(payload as FormFragment.FileUpload)
                return
            }
            16 -> {
                val check = payload as StatusCheck
                // The target is evaluated on the thread that runs this Runnable, and the result
                // goes straight to the listener.
                check.listener.onResult(StatusEvaluator.evaluate(check.target))
                return
            }
            15 -> {
                StateMonitor.refresh(payload as StateMonitor)
                return
            }
            14 -> {
                val editText = payload as EditText?
                if (editText is com.facebook.react.views.textinput.g_2) {
                    editText.g()
                    return
                }
                if (editText != null) {
                    editText.requestFocus()
                    return
                }
                return
            }
            13 -> {
                val scanner = payload as ViewScanner
                // If CrashShield blocks this class, the scan is skipped entirely.
                if (!CrashShield.isBlocked(ViewScanner::class.java)) {
                    try {
                        val activityRef = scanner.activityRef
                        try {
                            // The weak reference is read twice, and both reads must be non-null
                            // before the scan starts.
                            val root = ActivityViews.rootView(activityRef.get() as Activity?)
                            val activity = activityRef.get() as Activity?
                            if (root != null && activity != null) {
                                for (child in ViewTraversal.collectViews(root)) {
                                    if (ViewFilter.shouldSkip(child)) {
                                        continue
                                    }
                                    val text = ViewTraversal.textOf(child)
                                    // Only views whose text is 1 to 300 characters long are bound,
                                    // together with the root and the activity's local class name.
                                    if (text.length > 0 && text.length <= 300) {
                                        val localClassName = activity.localClassName
                                        ViewBinder.attach(child, root, localClassName)
                                    }
                                }
                            }
                        } catch (exception: Exception) {
                            // scanning failures are ignored
                        }
                    } catch (throwable: Throwable) {
                        // Exceptions are swallowed by the inner catch, so only other throwables,
                        // such as Errors, are reported here.
                        CrashShield.report(throwable, ViewScanner::class.java)
                    }
                }
            }
            12 -> {
                val worker = payload as CoroutineWorker
                val state = worker.b.value
                val job = worker.a
                // Only a CancellationMarker value in worker.b leads to job.c(null); any other
                // value leaves the job alone.
                if (state is CancellationMarker) {
                    job.c(null)
                }
            }
            11 -> {
                val owner = payload as ProcessLifecycleOwner
                // The pause check comes first so that one run can send both events in order. For
                // example, a = 0 and b = 0 give ON_PAUSE, then ON_STOP, and d becomes true.
                if (owner.b == 0) {
                    owner.c = true
                    owner.f.e(androidx.lifecycle.n_2.ON_PAUSE)
                }
                // ON_STOP needs c, which is set by a pause sent in this run or an earlier one.
                if (owner.a == 0 && owner.c) {
                    owner.f.e(androidx.lifecycle.n_2.ON_STOP)
                    owner.d = true
                }
            }
            10 -> loadFonts()
            9 -> {
                val view = payload as View
                // Flag 0 requests no special show behavior.
                val inputManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(view, 0)
            }
            8 -> {
                val future = payload as FutureHandle
                // true is passed as the argument to cancel.
                future.cancel(true)
            }
            7 -> {
                val surface = payload as DeferrableSurface

                try {
                    // get() must return without throwing before termination is reported with the
                    // decremented counter h and the current value of g.
                    surface.e.get()

                    surface.e(
                        DeferrableSurface.h.decrementAndGet(),
                        DeferrableSurface.g.get(),
                        "Surface terminated"
                    )
                } catch (e: Exception) {
                    // The surface state in the message is read under surface.a, and the cause is
                    // wrapped in an IllegalArgumentException that is thrown out of run().
                    synchronized(surface.a) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface, surface.c, surface.b
                            ), e
                        )
                    }
                }
            }
            6 -> {
                val task = payload as ReopenTask
                // Identity comparison: the reopen is attempted only if the controller is still
                // PENDING_OPEN when this runs, and false is passed.
                if (task.controller.state === ControllerState.PENDING_OPEN) {
                    task.controller.tryOpen(false)
                }
            }
            5 -> androidx.activity.j_2.a(payload as androidx.activity.j_2)
            4 -> {
                val holder = payload as androidx.activity.h_2
                val pending = holder.b
                if (pending != null) {
                    // The pending runnable is cleared only after it returns, so if it throws, b
                    // stays set.
                    pending.run()
                    holder.b = null
                }
            }
            3 -> (payload as ComponentActivity).invalidateMenu()
            2 -> {
                val toggle = payload as ToggleState
                var active: Boolean = toggle.active
                // The flag stays true only when it was true and blocked is false; (true, true) and
                // (false, either) both give false.
                if (active && toggle.blocked || !active) {
                    active = false
                }
                toggle.active = active
            }
            1 -> {
                // The container may already be gone.
                val container = (payload as ViewCleanup).viewRef.get() as ContainerLayout?
                if (container != null) {
                    // Children are removed and the id is reset to View.NO_ID. A cleared reference
                    // does nothing.
                    container.removeAllViews()
                    container.setId(View.NO_ID)
                }
            }
            0 -> {
                val counter = payload as PendingCounter
                synchronized(counter.lock) {
                    // A canceled value of null counts as not canceled.
                    if (counter.canceled != true) {
                        counter.remaining -= 1L
                        val remaining = counter.remaining
                        // Reaching exactly 0 calls complete(). A further run drops the count below
                        // 0, so an IllegalStateException is stored in failure instead. For
                        // example, 1 becomes 0 and completes, then 0 becomes -1 and fails.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val error = IllegalStateException()
                                // The lock is already held here, and JVM monitors are reentrant,
                                // so this nested block does not deadlock.
                                synchronized(counter.lock) {
                                    counter.failure = error
                                }
                            } else {
                                counter.complete()
                            }
                        }
                    }
                }
            }
            else -> {
                // Reached for any type not listed above, including negatives and values above 28.
                // The view is removed only if its parent is a ViewGroup, and a null payload does
                // nothing.
                val view = payload as com.facebook.react.views.view.e_2?
                if (view != null) {
                    val group = view.parent as? ViewGroup
                    if (group != null) {
                        group.removeView(view)
                    }
                }
            }
        }
    }
}
