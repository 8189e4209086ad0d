/*
 * Forwards callbacks from Crashlytics, Play services tasks, Sentry, React Native and AndroidX to
 * whatever object sits in delegate, cast to the type each callback expects. Where one interface
 * method serves several uses (c, a, h, onComplete, onFailure), the kind field picks the branch.
 * The largest path, create, builds the Crashlytics core from a component container. It gathers app
 * metadata, builds a settings request and controller, and starts the settings load. It then
 * installs an uncaught-exception handler and hands the rest of start-up to a background executor
 * before returning a FirebaseCrashlytics instance. Most methods cast delegate without checking, so
 * each instance must be built with a delegate of the type its callers will exercise.
 */
package app.crashlytics.init

import Ba.s_2
import F9.H_2
import F9.T_2
import Gd.v_2
import H7.l0_2
import M.j_2
import M4.l_2
import O0.y_2
import T8.g_2
import U4.t_2
import Z9.m_2
import android.Manifest
import android.content.ClipData
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.ContentInfo
import android.view.Display
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.b0_2
import androidx.fragment.app.P_2
import androidx.lifecycle.I_2
import c9.k_2
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UIManager
import com.facebook.react.bridge.UIManagerProvider
import com.facebook.react.defaults.DefaultComponentsRegistry
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.fabric.FabricUIManagerProviderImpl
import com.facebook.react.fabric.ReactNativeConfig
import com.facebook.react.uimanager.H0_2
import com.facebook.react.uimanager.a0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import d9.o_2
import `in`.dortarix.hyperqr.InputImageScanner
import `in`.dortarix.hyperqr.QRCodeAnalyzer
import `in`.dortarix.hypersmshandler.SmsConsentHandler
import `in`.dortarix.hypersmshandler.SmsRetriever
import `in`.dortarix.hypersmshandler.Tracker
import `in`.dortarix.mobility.app.RemoteConfigs.MobilityRemoteConfigs
import io.sentry.E0_2
import io.sentry.E1_2
import io.sentry.H1_2
import io.sentry.I0_2
import io.sentry.J1_2
import io.sentry.android.core.L_2
import io.sentry.f1_2
import io.sentry.SentryLevel
import j1.e_2
import j1.q_2
import j9.B_2
import j9.f_2
import j9.h_2
import j9.p_2
import j9.r_2
import j9.u_2
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import m.P0_2
import m.j1_2
import nc.V_2
import nc.n_2
import t.W_2
import z.h0_2

/**
 * delegate receives every forwarded call, and kind is read only by the methods that switch on it.
 * The other methods ignore kind, so for them any value works as long as delegate has the right
 * type.
 */
class CrashlyticsDispatcher(
    @JvmField val delegate: Any,
    @JvmField val kind: Int
) : d9.d_2,
    ea.a_2,
    OnFailureListener,
    OnCompleteListener<Any?>,
    J1_2,
    I0_2,
    io.sentry.util.b,
    E0_2,
    Continuation<Any?, Any?>,
    e_2,
    OnSuccessListener<Any?>,
    P0_2,
    a0_2,
    UIManagerProvider,
    I_2,
    j_2 {

    /**
     * Scales t by q.e and divides by one million before passing it to y_2.j with bounds 0 and q.j
     * - 1. Multiplying first keeps precision: t = 2_500_000 and q.e = 48_000 give 120_000 rather
     * than 0.
     */
    override fun b(t: Long): Long {
        val q = delegate as q_2
        return y_2.j(
            t * q.e / 1_000_000L,
            0L,
            q.j - 1L
        )
    }

    /**
     * Kind 1 stores the provided builder into the delegate's b reference. Any other kind treats
     * the handle as a remote-config source and subscribes the delegate to its rollouts.
     */
    override fun c(handle: ea.b) {
        when (kind) {
            1 -> {
                val builder = handle.get() as g9.a_2
                (delegate as g9.b).b.set(builder)
            }

            else -> {
                val remoteConfig = handle.get() as s_2
                val rolloutsState = remoteConfig.b("firebase").k

                @Suppress("UNCHECKED_CAST")
                val subscribers = rolloutsState.d as MutableSet<Any?>
                val subscriber = delegate as g9.c_2
                // The subscriber is added to the shared set before the listener is registered, so
                // it is already present when the rollouts API task succeeds.
                subscribers.add(subscriber)

                val api = (rolloutsState.a as Ca.d_2).b()
                api.addOnSuccessListener(
                    rolloutsState.c as Executor,
                    Ba.d_2(rolloutsState, api, subscriber, 2)
                )
            }
        }
    }

    /**
     * Kind 24 returns the auto-send bridge's answer, or false when there is no bridge. Before
     * returning it removes the legacy listener at most once. Every other kind calls V_2.l on the
     * delegate and returns false.
     */
    override fun a(): Boolean =
        when (kind) {
            24 -> {
                val teardown = delegate as nc.a_2
                val autoSendBridge = teardown.N0
                val legacyListener = teardown.P0

                val autoSendResult = autoSendBridge?.a() ?: false

                // Clearing b after removal makes a second call skip the remove, so the listener is
                // never removed twice.
                if (legacyListener.b) {
                    (legacyListener.e as P_2).remove()
                    legacyListener.b = false
                }

                autoSendResult

            }

            else -> {
                V_2.l(delegate as V_2)
                false
            }
        }

    override fun create(componentContainer: d9.b): Any? {
        val container = componentContainer as A2.e_2

        // app and transport are cast to concrete types, while the other three dependencies are
        // kept exactly as h returns them.
        val app = container.a(g_2::class.java) as g_2
        val crashlyticsNativeProvider = container.h(g9.a_2::class.java)
        val analyticsProvider = container.h(X8.d_2::class.java)
        val transport = container.a(fa.e_2::class.java) as fa.e_2
        val sessionSubscriber = container.h(Ea.a_2::class.java)

        app.a()
        val context = app.a
        val packageName = context.packageName
        val store = o9.b(context)

        val dataCollectionArbiter = T_2(app)
        val idManager = j9.z_2(context, packageName, transport, dataCollectionArbiter)
        val crashlyticsNativeRegistration = g9.b(crashlyticsNativeProvider)
        val breadcrumbHandler = androidx.emoji2.text.e_2(analyticsProvider)

        val crashlyticsExecutor =
            h_2.a("Crashlytics Exception Handler")

        val crashlyticsSubscriber = j9.j_2(dataCollectionArbiter, store)

        // Session bridge
        val subscriberName = Ha.d_2.CRASHLYTICS
        val sessionSubscriptionLatch =
            Ha.c_2.a(subscriberName)

        // If a subscriber was already set, it is kept and the latch is not completed a second
        // time.
        if (sessionSubscriptionLatch.b == null) {
            sessionSubscriptionLatch.b = crashlyticsSubscriber
            // The latch is completed only after b is set, so waiters see the subscriber.
            sessionSubscriptionLatch.a.e(null)
        }

        val reportDispatcher =
            k_2(sessionSubscriber, 9)

        val core = j9.s_2(
            app,
            idManager,
            crashlyticsNativeRegistration,
            dataCollectionArbiter,
            ErrorLogHelper(breadcrumbHandler),
            ErrorLogHelper(breadcrumbHandler),
            store,
            crashlyticsExecutor,
            crashlyticsSubscriber,
            reportDispatcher
        )

        app.a()

        val googleAppId = app.c.b

        // Looks up the mapping-file id resource first and falls back to the older build-id
        // resource. A resource id of 0 means not found, so mappingId is null when neither exists.
        var mappingRes = h_2.f(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
        if (mappingRes == 0) {
            mappingRes = h_2.f(context, "com.crashlytics.android.build_id", "string")
        }
        val mappingId = if (mappingRes != 0) context.resources.getString(mappingRes) else null

        val buildIds = ArrayList<j9.d_2>()
        val libsRes = h_2.f(context, "com.google.firebase.crashlytics.build_ids_lib", "array")
        val archsRes = h_2.f(context, "com.google.firebase.crashlytics.build_ids_arch", "array")
        val idsRes = h_2.f(context, "com.google.firebase.crashlytics.build_ids_build_id", "array")
        // Build ids are added only when all three arrays exist and have equal length. With 2 libs,
        // 2 archs and 3 ids, the list stays empty.
        if (libsRes != 0 && archsRes != 0 && idsRes != 0) {
            val libs = context.resources.getStringArray(libsRes)
            val archs = context.resources.getStringArray(archsRes)
            val ids = context.resources.getStringArray(idsRes)
            if (libs.size == ids.size && archs.size == ids.size) {
                for (i in ids.indices) {
                    buildIds += j9.d_2(libs[i], archs[i], ids[i])
                }
            }
        }

        val developmentPlatform = g9.d_2(context)

        val appPackageName = context.packageName
        val installerPackage = idManager.d()
        // If the app's own package info cannot be read, create returns null and no Crashlytics
        // instance is built.
        val packageInfo = try {
            context.packageManager.getPackageInfo(appPackageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        // API 28 and later read the long version code, and older releases read the int field.
        val versionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                packageInfo.longVersionCode.toString()
            else
                packageInfo.versionCode.toString()
        val versionName = packageInfo.versionName ?: "0.0"
        val applicationInfo = H_2()
        applicationInfo.a = googleAppId
        applicationInfo.b = mappingId
        applicationInfo.c = buildIds
        applicationInfo.d = installerPackage
        applicationInfo.e = appPackageName
        applicationInfo.f = versionCode
        applicationInfo.g = versionName
        applicationInfo.h = developmentPlatform

        val executor = h_2.a(
            "com.google.firebase.crashlytics.startup"
        )
        val currentTimeProvider = l_2(24)
        val installerName = idManager.d()

        val clock = t_2(22)
        val deviceInfo = j9.l_2(clock)

        val settingsCache = q9.a_2(store)

        // The settings endpoint is built per app from the Google app id.
        val settingsJsonGetter = v_2(
            "https://firebase-settings.crashlytics.com/spi/v2/platforms/android/gmp/$googleAppId/settings",
            currentTimeProvider
        )

        // Strips characters that are not allowed in the device description
        val forbidden = Regex(j9.z_2.h)
        val deviceModel =
            "${Build.MANUFACTURER.replace(forbidden, "")}/${Build.MODEL.replace(forbidden, "")}"
        val osBuildVersion = Build.VERSION.INCREMENTAL.replace(forbidden, "")
        val osDisplayVersion = Build.VERSION.RELEASE.replace(forbidden, "")

        // Builds the instance id from the mapping id, app id, version name and version code. Null
        // parts are dropped, and each remaining part loses its dashes and is lowercased. The parts
        // are then sorted, concatenated and given to h_2.k. For example "AB-1", "1:x", "1.0" and
        // "5" sort to "1.0", "1:x", "5", "ab1" and join as "1.01:x5ab1".
        var instanceMappingRes = h_2.f(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
        if (instanceMappingRes == 0) {
            instanceMappingRes = h_2.f(context, "com.crashlytics.android.build_id", "string")
        }
        val instanceParts = arrayOf(
            if (instanceMappingRes != 0) context.resources.getString(instanceMappingRes) else null,
            googleAppId,
            versionName,
            versionCode
        )
        val normalizedParts = ArrayList<String>()
        for (i in 0 until 4) {
            val part = instanceParts[i]
            if (part != null) {
                normalizedParts.add(part.replace("-", "").lowercase(Locale.US))
            }
        }
        Collections.sort(normalizedParts)
        val joined = StringBuilder()
        for (part in normalizedParts) {
            joined.append(part)
        }
        val joinedParts = joined.toString()
        // When every part is null, nothing is joined and the instance id stays null.
        val instanceId = if (joinedParts.length > 0) h_2.k(joinedParts) else null
        val deliveryId = j9.v_2.determineFrom(installerName).id
        val settingsRequest = q9.e_2(
            googleAppId,
            deviceModel,
            osBuildVersion,
            osDisplayVersion,
            idManager,
            instanceId,
            versionName,
            versionCode,
            deliveryId
        )

        // The controller's fields are filled by hand. settingsRef starts with the value sa.b.l
        // derives from the clock until loaded settings replace it.
        val settingsController = F9.s_2()
        val settingsRef = AtomicReference<Any?>()
        settingsController.h = settingsRef
        val settingsSource = TaskCompletionSource<Any?>()
        settingsController.i_2 = AtomicReference<Any?>(settingsSource)
        settingsController.a = context
        settingsController.b = settingsRequest
        settingsController.d = clock
        settingsController.c = deviceInfo
        settingsController.e = settingsCache
        settingsController.f = settingsJsonGetter
        settingsController.g = dataCollectionArbiter
        settingsRef.set(sa.b.l(clock))

        val cachePolicy = q9.c_2.USE_CACHE
        // Cached settings count as usable only when the identifier stored in shared preferences
        // matches the new request's f value.
        val sameInstance = (settingsController.a as Context)
            .getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
            .getString("existing_instance_identifier", "") == (settingsController.b as q9.e_2).f

        @Suppress("UNCHECKED_CAST")
        val sourceRef = settingsController.i_2 as AtomicReference<Any?>
        @Suppress("UNCHECKED_CAST")
        val currentRef = settingsController.h as AtomicReference<Any?>
        val settingsTask: Task<Any?>
        // A fresh cache hit completes the settings source at once, and no fetch is scheduled.
        val cachedSettings = if (sameInstance) settingsController.b(cachePolicy) else null
        if (cachedSettings != null) {
            currentRef.set(cachedSettings)
            @Suppress("UNCHECKED_CAST")
            (sourceRef.get() as TaskCompletionSource<Any?>).trySetResult(cachedSettings)
            settingsTask = Tasks.forResult<Any?>(null)
        } else {
            // Expired settings are published as a stopgap result. The fetch still waits for the
            // data-collection race below.
            val expiredSettings = settingsController.b(q9.c_2.IGNORE_CACHE_EXPIRATION)
            if (expiredSettings != null) {
                currentRef.set(expiredSettings)
                @Suppress("UNCHECKED_CAST")
                (sourceRef.get() as TaskCompletionSource<Any?>).trySetResult(expiredSettings)
            }
            val arbiter = settingsController.g as T_2
            @Suppress("UNCHECKED_CAST")
            val automaticTask = (arbiter.g as TaskCompletionSource<Any?>).task
            val explicitTask = synchronized(arbiter.d) {
                @Suppress("UNCHECKED_CAST")
                (arbiter.e as TaskCompletionSource<Any?>).task
            }
            // Whichever data collection signal arrives first completes the race
            val raceSource = TaskCompletionSource<Any?>()
            val race = m_2(2, raceSource)
            automaticTask.continueWith(executor, race)
            explicitTask.continueWith(executor, race)
            // After either data-collection task finishes, the fetch step built from l2.j_2 runs on
            // the startup executor.
            settingsTask = raceSource.task.onSuccessTask(executor, l2.j_2(settingsController, 7))
        }
        settingsTask.continueWith(executor, p8.e_2(20))

        val backgroundWorker = core.n
        val fileStore = core.j
        val coreContext = core.a
        // The bool resource wins over the string resource. A missing context, missing resources or
        // neither resource all default to true. A string resource holding "false" turns the check
        // off.
        val requireBuildId: Boolean =
            if (coreContext != null) {
                val resources = coreContext.resources
                if (resources != null) {
                    val boolRes = h_2.f(coreContext, "com.crashlytics.RequireBuildId", "bool")
                    if (boolRes > 0) {
                        resources.getBoolean(boolRes)
                    } else {
                        val stringRes = h_2.f(coreContext, "com.crashlytics.RequireBuildId", "string")
                        if (stringRes > 0) {
                            java.lang.Boolean.parseBoolean(coreContext.getString(stringRes))
                        } else {
                            true
                        }
                    }
                } else {
                    true
                }
            } else {
                true
            }
        // When a build id is required and the mapping id is null or empty, start-up aborts with an
        // exception.
        if (requireBuildId && TextUtils.isEmpty(applicationInfo.b as String?)) {
            throw IllegalStateException("The Crashlytics build ID is missing. This occurs when the Crashlytics Gradle plugin is missing from your app's build configuration. Please review the Firebase Crashlytics onboarding instructions at https://firebase.google.com/docs/crashlytics/get-started?platform=android#add-plugin")
        }

        f_2(core.i)
        val sessionId = f_2.b

        // Any exception thrown in this block clears core.h and yields false. The flag is later
        // handed to the startup task at the end of create.
        val initializeInBackground = try {
            core.f = f1_2(23, "crash_marker", fileStore)
            core.e = f1_2(23, "initialization_marker", fileStore)
            val userMetadata = j1_2(sessionId, fileStore, backgroundWorker)
            val logFileManager = k9.e_2(fileStore)
            val trimmingStrategy = N9.e_2(25)
            val stackTraceTrimmers = arrayOfNulls<r9.a_2>(1)
            stackTraceTrimmers[0] = trimmingStrategy
            val trimmer = io.sentry.internal.debugmeta.c_2(stackTraceTrimmers)

            val remoteConfigProxy = core.q
            (remoteConfigProxy.b_3 as o_2).a(CrashlyticsDispatcher(g9.c_2(userMetadata), 2))

            val reportingCoordinator = A2.e_2.m(
                core.a,
                core.i,
                core.j,
                applicationInfo,
                logFileManager,
                userMetadata,
                trimmer,
                settingsController,
                core.c,
                core.o
            )
            core.h = p_2(
                core.a,
                core.n,
                core.i,
                core.b,
                core.j,
                core.f,
                applicationInfo,
                userMetadata,
                logFileManager,
                reportingCoordinator,
                core.p,
                core.l,
                core.o
            )

            val initializationMarker = core.e
            val markerName = initializationMarker.b as String
            val markerStore = initializationMarker.c as o9.b
            val markerDir = markerStore.c as File
            // The initialization marker's presence is checked before start-up continues, so it
            // reflects the previous run.
            val initializationFailed = File(markerDir, markerName).exists()
            val crashMarkerTask = backgroundWorker.j(r_2(core, 1))

            // The crash-marker check runs on the background worker. A null result or any failure
            // counts as no crash marker.
            try {
                val hasCrashMarker = B_2.a(crashMarkerTask) as Boolean?
                core.g = hasCrashMarker == true
            } catch (e: Exception) {
                core.g = false
            }

            val controller = core.h
            // The previous default handler is read before the replacement is installed, so u_2
            // receives it and can pass exceptions on.
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            controller.e.j(l0_2(7, controller, sessionId))
            val crashListener = com.bumptech.glide.g_2(controller, 22)
            val nativeComponent = controller.j
            val exceptionHandler = u_2(crashListener, settingsController, defaultHandler, nativeComponent)
            controller.n = exceptionHandler
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler)

            // No initialization marker gives true. A granted network-state permission with no
            // connected network also gives true. Otherwise the remaining start-up runs now for at
            // most three seconds, and the result is false.
            if (!initializationFailed) {
                true
            } else if (coreContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED &&
                (coreContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                    .let { it == null || !it.isConnectedOrConnecting }
            ) {
                true
            } else {
                // Runs the remaining initialization now, waiting at most three seconds
                val future = core.m.submit(
                    L_2(27, core, settingsController)
                )
                // An interrupt, a failure or a timeout is ignored, so create goes on without the
                // work finishing.
                try {
                    future.get(3L, TimeUnit.SECONDS)
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                } catch (e: TimeoutException) {
                }
                false
            }
        } catch (e: Exception) {
            core.h = null
            false
        }

        // The remaining start-up is queued on the startup executor with the flag. The returned
        // instance wraps core even when the block above failed.
        Tasks.call(
            executor,
            com.google.android.gms.common.k_2(core, settingsController, initializeInBackground, 1)
        )
        return FirebaseCrashlytics(core)
    }

    /**
     * Returns the serializer held in the delegate's a field.
     */
    override fun d(): Any =
        (delegate as io.sentry.cache.b).a.serializer

    /**
     * Passes the session to the tracer's q listener when present. With a timer set, the tracer
     * finishes via l unless timer.d is set and tracer.v() is false. Without a timer, it finishes
     * through q only when finishStatus.a is set.
     */
    override fun e(session: H1_2) {
        val tracer = delegate as E1_2
        tracer.q?.a(session)
        val finishStatus = tracer.f
        val timer = tracer.r
        if (timer.e != null) {
            if (!timer.d || tracer.v()) {
                tracer.l()
            }
        } else if (finishStatus.a) {
            tracer.q(finishStatus.b, null)
        }
    }


    /**
     * Returns true only when b0_2.j returns no remaining content, meaning the edit text consumed
     * everything offered.
     */
    fun commitContent(
        g: com.bumptech.glide.g_2,
        flags: Int,
        extras: Bundle?
    ): Boolean {

        var resolvedExtras = extras

        // The read-permission flag asks for a content permission on API 25 and later. If the request
        // fails, nothing is committed and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
            (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0
        ) {
            // A failure to request the read permission aborts the commit before any content is
            // built.
            try {
                (g.b_3 as l0.g_2).j()
            } catch (e: Exception) {
                return false
            }

            val token =
                (g.b_3 as l0.g_2).x() as Parcelable

            // The caller's bundle is copied rather than modified, so the added token does not leak
            // back to it.
            resolvedExtras =
                if (resolvedExtras == null) Bundle()
                else Bundle(resolvedExtras)

            resolvedExtras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                token
            )
        }


        val input = g.b_3 as l0.g_2
        val clipData = ClipData(
            input.description,
            ClipData.Item(input.g())
        )

        // API 31 and later use the platform builder, and older releases fill the compat builder by
        // hand. Both use the input-method source.
        val builder: androidx.core.view.c_2 =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Y2.c_2(clipData, ContentInfo.SOURCE_INPUT_METHOD)
            } else {
                androidx.core.view.d_2().also {
                    it.b = clipData
                    it.c = ContentInfo.SOURCE_INPUT_METHOD
                }
            }

        builder.b(input.l())
        builder.a(resolvedExtras)

        val editText =
            delegate as AppCompatEditText


        val remaining =
            b0_2.j(
                editText,
                builder.build()
            )

        return remaining == null
    }

    /**
     * The incoming message is not used, and a fresh v_2 built with 19 is passed to the delegate
     * instead.
     */
    override fun g(message: com.facebook.react.devsupport.v_2) {
        (delegate as io.sentry.I_2).m(
            com.facebook.react.devsupport.v_2(19)
        )
    }

    /**
     * Kinds 10, 11 and 12 hand the scope to gesture or replay recorders. Every other kind reads
     * the delegate as a React Native map and turns it into a Sentry breadcrumb.
     */
    override fun h(scope: io.sentry.I_2) {
        when (kind) {
            10 -> {
                val source = delegate as io.sentry.android.core.internal.gestures.f_2
                scope.D(
                    Z9.v_2(
                        21,
                        source,
                        scope
                    )
                )
            }

            11 -> {
                val recorder = delegate as io.sentry.android.replay.capture.k_2
                scope.c(recorder.h())
            }

            12 -> {
                val recorder = delegate as io.sentry.android.replay.capture.t_2
                scope.c(recorder.h())
                val replayId = scope.C()

                // Stores a value built by zd.k_2.c0 from the scope's replay id, or null when the
                // scope has none.
                recorder.l.setValue(
                    recorder,
                    io.sentry.android.replay.capture.h_2.r[2],
                    if (replayId != null) zd.k_2.c0(replayId, replayId) else null
                )
            }

            else -> {
                val breadcrumb = io.sentry.d_2()
                val map = delegate as ReadableMap
                if (map.hasKey("message")) {
                    breadcrumb.c = map.getString("message")
                }
                if (map.hasKey("type")) {
                    breadcrumb.d = map.getString("type")
                }
                if (map.hasKey("category")) {
                    breadcrumb.f = map.getString("category")
                }
                if (map.hasKey("level")) {
                    // Unknown levels and a null string both fall back to INFO.
                    breadcrumb.h = when (map.getString("level")) {
                        "fatal" -> SentryLevel.FATAL
                        "warning" -> SentryLevel.WARNING
                        "debug" -> SentryLevel.DEBUG
                        "error" -> SentryLevel.ERROR
                        else -> SentryLevel.INFO
                    }
                }
                if (map.hasKey("data")) {
                    // Entries with null values are skipped, so the breadcrumb never receives a
                    // null datum.
                    for (entry in map.getMap("data")!!.toHashMap().entries) {
                        if (entry.value != null) {
                            val key = entry.key
                            breadcrumb.b(entry.value, key)
                        }
                    }
                }
                // The breadcrumb is added before the screen update, so a failure reading the
                // target screen still leaves it recorded.
                scope.e(breadcrumb)

                // Navigation breadcrumbs also update the current screen
                var screen: String? = null
                val category = if (map.hasKey("category")) map.getString("category") else null
                // Only the navigation category can set the screen, and only when its data has a
                // "to" key. For example, a navigation entry with data {to: "Home"} sets the screen
                // to "Home". Errors while reading that key are swallowed.
                if (category != null && category == "navigation") {
                    val data = if (map.hasKey("data")) map.getMap("data") else null
                    try {
                        if (data != null && data.hasKey("to")) {
                            screen = data.getString("to")
                        }
                    } catch (e: Throwable) {
                    }
                }
                if (screen != null) {
                    scope.v(screen)
                }
            }
        }
    }

    /**
     * Stores the completer state on the delegate session and returns a label naming that session.
     */
    override fun n(state: M.i): Any {
        delegate as W_2
        delegate.r = state
        return "StartStreamingFuture[session=$delegate]"
    }

    /**
     * Resolves the view by the container's a field and calls g only when the result is an n_2. A
     * null view or any other view type is ignored.
     */
    override fun i(view: com.facebook.react.uimanager.o_2?) {
        val container = delegate as nc.L_2
        if (view != null) {
            val nativeView = view.resolveView(container.a)
            if (nativeView is n_2) {
                nativeView.g()
            }
        }
    }

    override fun onChanged(value: Any?) {
        (delegate as t.r_2).j(value)
    }

    /**
     * Kind 5 forwards to the QR code analyzer, and every other kind forwards to the remote-config
     * holder.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            5 -> {
                QRCodeAnalyzer.c(
                    delegate as h0_2,
                    task
                )
            }

            else -> {
                MobilityRemoteConfigs.a(
                    delegate as MobilityRemoteConfigs,
                    task
                )
            }
        }
    }

    override fun createUIManager(
        reactApplicationContext: ReactApplicationContext
    ): UIManager {

        val bridge = delegate as r5.c_2

        // Default components are registered on the factory before it is handed to the provider.
        val componentFactory =
            ComponentFactory().also {
                DefaultComponentsRegistry.register(it)
            }

        // With lazy view managers on, the registry is backed by q9.a_2 over the bridge. Otherwise
        // it uses the list the instance manager returns for this context.
        val viewManagerRegistry =
            if (bridge.getLazyViewManagersEnabled()) {
                H0_2(
                    q9.a_2(
                        bridge,
                        1
                    )
                )
            } else {
                H0_2(
                    bridge.getReactInstanceManager()
                        .g(reactApplicationContext)
                )
            }

        return FabricUIManagerProviderImpl(
            componentFactory,
            ReactNativeConfig.DEFAULT_CONFIG,
            viewManagerRegistry
        ).createUIManager(
            reactApplicationContext
        )
    }

    /**
     * Kind 4 forwards to the image scanner and kind 6 to the consent handler with a Tracker
     * delegate. Every other kind forwards to the SMS retriever.
     */
    override fun onFailure(exception: Exception) {
        when (kind) {
            4 -> {
                InputImageScanner.b(
                    delegate as InputImageScanner,
                    exception
                )
            }

            6 -> {
                SmsConsentHandler.a(
                    delegate as Tracker,
                    exception
                )
            }

            else -> {
                SmsRetriever.a(
                    delegate as SmsRetriever,
                    exception
                )
            }
        }
    }

    override fun onSuccess(result: Any?) {
        val handler = delegate as n0.c_2
        handler.invoke(result)
    }

    /**
     * Derives the frame length in nanoseconds from the display refresh rate, with a second
     * threshold at 80 percent of it. At 60 Hz, k is 16_666_666 and l is 13_333_332. Integer
     * division truncates both values.
     */
    fun updateFrameInterval(display: Display?) {

        val source = delegate as h1.p_2

        if (display != null) {
            source.k =
                (1_000_000_000.0 / display.refreshRate).toLong()

            source.l =
                source.k * 80L / 100L

        } else {
            // Without a display, O0.a_2.D() is called and both fields get the same fixed constant.
            O0.a_2.D()

            source.k = -9_223_372_036_854_775_807L
            source.l = -9_223_372_036_854_775_807L
        }
    }

    /**
     * A failed task returns false and leaves the report alone. On success the report's file is
     * deleted and true is returned whether or not the delete worked.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            return false
        }

        val report = task.result as j9.a_2
        val reportFile = report.c

        reportFile.delete()

        return true
    }

}
