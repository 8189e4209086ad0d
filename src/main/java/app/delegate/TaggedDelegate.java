/*
 * Routes many unrelated callback roles through one final class: the kind tag chosen at
 * construction decides which role an instance plays and what type the shared target field holds.
 * Constructors set kind and either store or build target, and nearly every method casts target to
 * the one type it needs, so calling a method meant for another kind throws ClassCastException.
 * Only then and toString branch on kind. The roles include a ContentInfo wrapper, a composite over
 * an array of PositionedLoader, translation-model download chaining, JSON serialization of
 * arbitrary objects, file-queue creation, component-graph wiring and insets, menu and map
 * callbacks.
 */
package app.delegate;

import holder.ContextHolder;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsAnimationController;

import androidx.camera.core.impl.O_2;
import androidx.camera.core.impl.S_2;
import androidx.camera.core.impl.w_2;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import source.PositionedLoader;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.F_2;
import com.google.android.gms.internal.mlkit_translate.zzab;
import com.google.android.gms.internal.mlkit_translate.zzac;
import com.google.android.gms.internal.mlkit_translate.zzbu;
import com.google.android.gms.internal.mlkit_translate.zzu;
import com.google.android.gms.internal.mlkit_translate.zzxo;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;
import com.rnmaps.maps.B_2;

import service.AssembledService;
import service.ServicePart;

import panel.PanelHost;
import panel.PanelCallback;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.android.core.D_2;
import io.sentry.android.core.z_2;
import io.sentry.n0_2;
import io.sentry.protocol.s_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Currency;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerArray;

import support.SupportCallback;
import support.ComponentGraph;

import deps.SharedDependency;

import loader.ErrorThrower;
import loader.Loadable;
import loader.LoaderCallback;
import loader.TaskLoader;

import retry.RetryAction;
import ntp.TimeSync;
import logging.AppLog;
import parsing.ParseFailure;
import queue.FileQueue;
import modules.ModuleConfig;
import modules.ModuleFactory;
import scope.CachingProvider;
import binding.BindingFactory;
import callbacks.TaggedCallback;
import geometry.EdgeInsets;
import json.ObjectJsonWriter;
import dates.DateFormats;
import serialization.ReflectiveSerializer;
import insets.InsetsCoordinator;
import insets.InsetsEntry;
import assembly.AssemblyInputs;
import providers.DependencyProvider;
import shapes.PolygonShape;
import mapevents.PolygonClickListener;
import models.ControllerPool;
import models.DelayedCompletion;
import models.ModelFileHandler;
import models.ModelLoader;
import languages.LanguageModel;
import languages.LanguagePair;
import executor.ExecutorHolder;
import errors.ModelException;
import continuations.TaggedContinuation;
import menu.MenuCallback;
import menu.PanelMenu;
import stream.EventEmitter;
import pool.Pool;
import shared.SharedInstance;
import bridge.BridgeCallback;
import inject.InstanceFactory;
import creation.Creator;

/**
 * Delegate whose behaviour depends on the kind tag passed at construction.
 */
public final class TaggedDelegate
        implements LoaderCallback, OnApplyWindowInsetsListener, BridgeCallback, InstanceFactory, S_2, androidx.core.view.e_2, PositionedLoader, F_2, com.google.android.gms.common.internal.e_2, PolygonClickListener, Creator,
                   Continuation, ErrorThrower, SupportCallback, MenuCallback {
    /**
     * Fixes the role for the instance's lifetime, for example 7 for a ContentInfo wrapper, 8 for
     * an animation controller, 12 for the singleton and 17 or 18 for the two then branches.
     */
    public final int kind;
    /**
     * The only state the delegate has; its runtime type must match kind, because each method casts
     * it without checking.
     */
    public Object target;
    /**
     * Filled on the first getInstance call and returned unchanged afterwards.
     */
    public static TaggedDelegate instance;

    /**
     * The char argument only picks this overload; target stays null, so createComponent would
     * throw IllegalStateException until target is assigned.
     */
    public TaggedDelegate(int kind, char unused) {
        this.kind = kind;
    }

    /**
     * General form: the caller must pass a target whose type matches what the methods for this
     * kind cast it to.
     */
    public TaggedDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Besides storing the request under kind 16, this constructor configures the request
     * immediately, so creating the delegate changes the caller's object.
     */
    public TaggedDelegate(zzxo request) {
        this.kind = 16;
        this.target = request;
        request.zzi(2132082695);
    }

    /**
     * The serializer built here is the fallback that serialize2 uses for objects with no direct
     * JSON mapping.
     */
    public TaggedDelegate(int initialCapacity) {
        this.kind = 25;
        this.target = new ReflectiveSerializer(initialCapacity);
    }

    public TaggedDelegate(Context context) {
        this.kind = 19;
        this.target = new ContextHolder(context);
    }

    /**
     * The byte argument only picks this overload. Kinds 27 and 28 build Sentry objects, and any
     * other kind, say 5, gets a Pool of size 16.
     */
    public TaggedDelegate(byte padding, int kind) {
        this.kind = kind;
        switch (kind) {
            case 27:
                this.target = new z_2(n0_2.a);
                break;
            case 28:
                this.target = new io.sentry.transport.m_2();
                break;
            default:
                this.target = new Pool(16);
                break;
        }
    }

    /**
     * The controller is wrapped in a TaggedCallback, so finishAnimation and getCurrentInsets2 must
     * unwrap it through that callback's target; they work only on instances built here.
     */
    public TaggedDelegate(WindowInsetsAnimationController controller) {
        this.kind = 8;
        this.target = new TaggedCallback(controller, 4);
    }

    /**
     * Rejecting null here means the ContentInfo accessors below never see a null target.
     */
    public TaggedDelegate(ContentInfo contentInfo) {
        this.kind = 7;
        this.target = Objects.requireNonNull(contentInfo);
    }

    /**
     * Makes sure SharedInstance.instance exists first, then caches a kind 12 delegate around it.
     * Later calls return that same delegate even if SharedInstance.instance is replaced.
     */
    public static TaggedDelegate getInstance() {
        if (instance == null) {
            if (SharedInstance.instance == null) {
                SharedInstance.instance = new SharedInstance();
            }
            instance = new TaggedDelegate(SharedInstance.instance, 12);
        }
        return instance;
    }

    /**
     * Builds the exception record from the throwable's class and message. For java.io.IOException
     * the package is java.io, the stored class name becomes IOException and the module java.io.
     * With no package, the full name is kept and the module is null. A stack trace is attached
     * only when allThreads is non-empty, and it is flagged when snapshot is true.
     */
    public static s_2 toSentryException(
            Throwable throwable,
            io.sentry.protocol.j_2 mechanism,
            Long threadId,
            List allThreads,
            boolean snapshot) {
        Package throwablePackage = throwable.getClass().getPackage();
        String fullClassName = throwable.getClass().getName();
        String message = throwable.getMessage();
        if (throwablePackage != null) {
            // Strips the package prefix so that only the simple, possibly nested, class name
            // remains.
            fullClassName = fullClassName.replace(throwablePackage.getName() + ".", "");
        }
        String module = throwablePackage != null ? throwablePackage.getName() : null;
        s_2 sentryException = new s_2();
        if (allThreads != null && !allThreads.isEmpty()) {
            io.sentry.protocol.y_2 stackTrace = new io.sentry.protocol.y_2(allThreads);
            if (snapshot) {
                stackTrace.c = Boolean.TRUE;
            }
            sentryException.e = stackTrace;
        }
        sentryException.d = threadId;
        sentryException.a = fullClassName;
        sentryException.f = mechanism;
        sentryException.c = module;
        sentryException.b = message;
        return sentryException;
    }

    /**
     * The four ContentInfo accessors are valid only on kind 7 instances; any other target fails
     * the cast.
     */
    @Override
    public ContentInfo C() {
        return (ContentInfo) this.target;
    }

    @Override
    public int F() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public ClipData l() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public int B() {
        return ((ContentInfo) this.target).getFlags();
    }

    /**
     * Only event 2 is acted on: the extras' "events" string is forwarded to the emitter, and every
     * other event is ignored.
     */
    @Override
    public void onEvent(int event, Bundle extras) {
        switch (event) {
            case 2:
                ((EventEmitter) this.target).onNext(extras.getString("events"));
                break;
            default:
                break;
        }
    }

    /**
     * Logs the failure, forces a refresh of the source, and returns NO_RETRY so the loader stops
     * retrying. The error count is not consulted.
     */
    @Override
    public RetryAction onLoadError(Loadable loadEventInfo, IOException error, int errorCount) {
        ManifestSource source = ((SntpCallback) this.target).source;
        AppLog.error("Failed to resolve time offset.", error);
        source.refresh(true);
        return TaskLoader.NO_RETRY;
    }

    @Override
    public void onLoadCanceled(Loadable loadEventInfo, long bytesTotal, long dataEndTimeMs, boolean loadCanceled) {
    }

    /**
     * If the menu is already showing, the callback is told that panel 108 closed. Otherwise the
     * callback is asked to prepare the options panel, and only if it agrees is panel 108 reported
     * as opened.
     */
    @Override
    public void onMenuPanelPrepared(PanelMenu menu) {
        PanelHost panelHost = (PanelHost) this.target;
        boolean isShowing = panelHost.bar.view.isMenuShowing();
        PanelCallback callback = panelHost.callback;
        if (isShowing) {
            callback.onPanelClosed(108, menu);
        } else if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            callback.onMenuOpened(108, menu);
        }
    }

    /**
     * Never handles a selection, so the item falls through to other handlers.
     */
    @Override
    public boolean onMenuItemSelected(PanelMenu menu, MenuItem item) {
        return false;
    }

    /**
     * Builds the event from the map view, marks it as a polygon-press action and dispatches it as
     * onPress against the view the map keeps for this polygon.
     */
    @Override
    public void onPolygonPress(PolygonShape polygon) {
        B_2 mapView = (B_2) this.target;
        WritableMap event = mapView.o(mapView.A0);
        event.putString("action", "polygon-press");
        View polygonView = (View) mapView.L.get(polygon);
        mapView.Q.pushEvent(mapView.U, polygonView, "onPress", event);
    }

    /**
     * Keeps at most one entry per coordinator in the host's list: the previous entry is removed, a
     * new one holding these insets is recorded, and the contains check stops a duplicate being
     * added. The insets are returned unconsumed, so they still reach the view's children.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat compat) {
        InsetsCoordinator coordinator = (InsetsCoordinator) this.target;
        InsetsEntry previousEntry = coordinator.currentEntry;
        if (previousEntry != null) {
            coordinator.host.entries.remove(previousEntry);
        }
        coordinator.currentEntry = new InsetsEntry(coordinator.owner, compat);
        InsetsEntry newEntry = coordinator.currentEntry;
        if (!coordinator.host.entries.contains(newEntry)) {
            coordinator.host.entries.add(newEntry);
        }
        return compat;
    }

    /**
     * Each of the seven inputs is cast to the type the constructor expects, so an input of the
     * wrong type surfaces as ClassCastException only when create is called.
     */
    @Override
    public Object create() {
        AssemblyInputs host = (AssemblyInputs) this.target;
        return new AssembledService(
                (DependencyProvider) host.firstProvider,
                (DependencyProvider) host.secondProvider,
                (DependencyProvider) host.thirdProvider,
                (DependencyProvider) host.fourthProvider,
                (ServicePart) host.firstPart,
                (ServicePart) host.secondPart,
                (SharedDependency) host.dependency);
    }

    /**
     * Kind 17 starts downloads for a translator's languages and combines their tasks. Any other
     * kind treats target as a ModelLoader and task as its download result, falling back to an
     * existing model file when the download failed.
     */
    @Override
    public Object then(Task task) throws ModelException {
        switch (this.kind) {
            case 17: {
                TranslatorImpl translator = (TranslatorImpl) this.target;
                com.google.android.gms.common.internal.F_2.d(ExecutorHolder.getInstance().handler);
                zzu languageTasks = new zzu();
                LanguagePair languagePair = translator.a;
                String sourceLanguage = languagePair.source;
                String targetLanguage = languagePair.target;
                zzac languagesToDownload;
                // Equal languages need no models. Otherwise English is never queued: de to en
                // queues only de, de to fr queues both, and en to en queues none.
                if (sourceLanguage.equals(targetLanguage)) {
                    languagesToDownload = zzac.zzj();
                } else {
                    zzab builder = new zzab();
                    if (!sourceLanguage.equals("en")) {
                        builder.zzc(sourceLanguage);
                    }
                    if (!targetLanguage.equals("en")) {
                        builder.zzc(targetLanguage);
                    }
                    languagesToDownload = builder.zzd();
                }
                Iterator languageIter = languagesToDownload.zzd_3();
                while (languageIter.hasNext()) {
                    String languageName = (String) languageIter.next();
                    LanguageModel languageModel = new LanguageModel(languageName);
                    ControllerPool controllerPool = (ControllerPool) translator.b.get();
                    ModelLoader modelLoader = controllerPool.getController(languageModel, true);
                    com.google.android.gms.common.internal.F_2.d(ExecutorHolder.getInstance().handler);
                    // Each loader's task is built only once and then reused. The first time, a
                    // cancellable completion source is completed by DelayedCompletion after the
                    // configured delay, for example 1.5 s becomes 1500 ms with any fraction of a
                    // millisecond dropped, and two continuations are chained onto it.
                    if (modelLoader.loadTask == null) {
                        ModelLoader.logger.a("Initial loading, check for model updates.");
                        modelLoader.cancellationSource = new CancellationTokenSource();
                        TaskCompletionSource downloadTask = new TaskCompletionSource<>(modelLoader.cancellationSource.getToken());
                        long delayMs = (long) (modelLoader.settings.delaySeconds * 1000.0);
                        ExecutorHolder.getInstance().handler.postDelayed(new DelayedCompletion(0, downloadTask), delayMs);
                        modelLoader.loadTask = downloadTask.getTask()
                                .continueWithTask(zzbu.zza(), new TaggedContinuation(modelLoader, 8))
                                .continueWith(zzbu.zza(), new TaggedCallback(modelLoader, 17));
                    }
                    // Each language's task is followed by a kind 18 delegate, which runs the
                    // default branch below to handle a failed download.
                    languageTasks.zzc(modelLoader.loadTask.continueWith(zzbu.zza(), new TaggedDelegate(modelLoader, 18)));
                }
                // Completes once every language task has finished; with no languages the combined
                // task is already complete.
                return Tasks.whenAll(languageTasks.zzd());
            }
            default: {
                ModelLoader modelLoader = (ModelLoader) this.target;
                ModelFileHandler modelHandler = modelLoader.fileHandler;
                com.google.android.gms.common.internal.k_2 logger = ModelLoader.logger;
                // A successful download passes its result straight through. On failure, the newly
                // downloaded file is tried first and then any existing file.
                if (task.isSuccessful()) {
                    return (Void) task.getResult();
                } else {
                    try {
                        logger.a("Try to load newly downloaded model file.");
                        // A null load result is turned into a ModelException that the catch below
                        // handles itself, so it leads to the existing-file fallback instead of
                        // escaping.
                        if (modelHandler.loadModel() == null) {
                            throw new ModelException(
                                    "Newly downloaded model file could not be loaded.",
                                    13);
                        }
                    } catch (ModelException notLoaded) {
                        logger.a("Loading existing model file.");
                        if (modelHandler.hasExistingModel()) {
                            return null;
                        } else {
                            ModelLoader.logger.a("No existing model file");
                            // Fails the chained task with code 13 when neither the new file nor an
                            // existing one can be used.
                            throw new ModelException("No existing model file", 13);
                        }
                    }
                }
                // Reached when the newly downloaded file loaded, so the task completes with a null
                // result.
                return null;
            }
        }
    }

    /**
     * Opens the queue file, creating it first if absent. The header is written to a .tmp file that
     * is then renamed, so the final path never holds a half-written file. Mode rwd writes content
     * updates synchronously to storage.
     */
    public FileQueue openOrCreateFile() throws IOException {
        File absoluteFile = (File) this.target;
        if (!absoluteFile.exists()) {
            File tmpFile = new File(absoluteFile.getPath() + ".tmp");
            RandomAccessFile tmpAccessFile = new RandomAccessFile(tmpFile, "rwd");
            try {
                // The file is preallocated to 4096 bytes, and the long written after the leading
                // int records that same length.
                tmpAccessFile.setLength(4096L);
                tmpAccessFile.seek(0L);
                tmpAccessFile.writeInt(-2147483647);
                tmpAccessFile.writeLong(4096L);
            } finally {
                tmpAccessFile.close();
            }
            // renameTo reports failure by returning false rather than throwing, so the failure is
            // converted to an IOException here.
            if (!tmpFile.renameTo(absoluteFile)) {
                throw new IOException("Rename failed!");
            }
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(absoluteFile, "rwd");
        // If the queue constructor throws, the handle is closed before rethrowing, so no file
        // descriptor is left open.
        try {
            return new FileQueue(absoluteFile, randomAccessFile);
        } catch (Throwable th) {
            randomAccessFile.close();
            throw th;
        }
    }

    /**
     * Wires the graph from one config. The three module factories must be assigned first, because
     * every binding factory is built from cachedZero, cachedTwo and factoryOne. factoryOne is the
     * only factory left unwrapped and is cast back when it is passed on.
     */
    public ComponentGraph createComponent() {
        ModuleConfig config = (ModuleConfig) this.target;
        if (config == null) {
            throw new IllegalStateException(ModuleConfig.class.getCanonicalName() + " must be set");
        }
        ComponentGraph graph = new ComponentGraph();
        graph.cachedZero = CachingProvider.wrap(new ModuleFactory(config, 0));
        graph.cachedTwo = CachingProvider.wrap(new ModuleFactory(config, 2));
        graph.factoryOne = new ModuleFactory(config, 1);
        graph.bindingTwo = CachingProvider.wrap(new BindingFactory(graph.cachedZero, graph.cachedTwo, (ModuleFactory) graph.factoryOne, 2));
        graph.bindingThree = CachingProvider.wrap(new BindingFactory(graph.cachedZero, graph.cachedTwo, (ModuleFactory) graph.factoryOne, 3));
        graph.bindingZero = CachingProvider.wrap(new BindingFactory(graph.cachedZero, graph.cachedTwo, (ModuleFactory) graph.factoryOne, 0));
        graph.bindingOne = CachingProvider.wrap(new BindingFactory(graph.cachedZero, graph.cachedTwo, (ModuleFactory) graph.factoryOne, 1));
        return graph;
    }

    /**
     * Reports the loader's own error first, then any stored fatal parse failure. Every throwable
     * goes through rethrowUnchecked, so callers receive the original object unwrapped, even
     * checked types.
     */
    @Override
    public void checkError() {
        try {
            ManifestSource source = (ManifestSource) this.target;
            source.taskLoader.checkError();
            ParseFailure fatalError = source.fatalError;
            if (fatalError != null) {
                throw fatalError;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Dereferencing target first means a null target throws NullPointerException before any check
     * runs.
     */
    public void checkUriGrant(D_2 provider) {
        z_2 mainThreadHolder = (z_2) this.target;
        mainThreadHolder.getClass();
        // The check applies only on API levels 26 to 28: the call is allowed only when the calling
        // package equals this app's package, and a null caller is rejected. Other levels allow
        // every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            String callingPackage = provider.getCallingPackage();
            String packageName = provider.getContext().getPackageName();
            if (callingPackage != null) {
                if (callingPackage.equals(packageName)) {
                    return;
                }
            }
            throw new SecurityException("Provider does not allow for granting of Uri permissions");
        }
    }

    /**
     * Valid only on kind 8 instances, whose target is the TaggedCallback wrapping the controller.
     */
    public void finishAnimation(boolean shouldCancel) {
        ((WindowInsetsAnimationController) ((TaggedCallback) this.target).target).finish(shouldCancel);
    }

    /**
     * Returns the same fixed config whatever target holds.
     */
    @Override
    public w_2 getConfig() {
        return O_2.c;
    }

    /**
     * Reads the controller's current platform insets and converts them to EdgeInsets.
     */
    public EdgeInsets getCurrentInsets2() {
        return EdgeInsets.fromPlatform(((WindowInsetsAnimationController) ((TaggedCallback) this.target).target).getCurrentInsets());
    }

    /**
     * Returns the smallest buffered position among the loaders, skipping Long.MIN_VALUE. For
     * [5000, MIN_VALUE, 3000] it returns 3000, and if every loader reports MIN_VALUE, or the array
     * is empty, it returns MIN_VALUE.
     */
    @Override
    public long getBufferedPositionUs() {
        long minPositionUs = Long.MAX_VALUE;
        for (PositionedLoader loader : (PositionedLoader[]) this.target) {
            long loaderBufferedPositionUs = loader.getBufferedPositionUs();
            if (loaderBufferedPositionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, loaderBufferedPositionUs);
            }
        }
        return minPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : minPositionUs;
    }

    /**
     * Uses the same minimum rule as getBufferedPositionUs, applied to start positions.
     */
    @Override
    public long getStartPositionUs() {
        long minPositionUs = Long.MAX_VALUE;
        for (PositionedLoader loader : (PositionedLoader[]) this.target) {
            long loaderPositionUs = loader.getStartPositionUs();
            if (loaderPositionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, loaderPositionUs);
            }
        }
        return minPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : minPositionUs;
    }

    /**
     * True as soon as one loader is loading; an empty array gives false.
     */
    @Override
    public boolean isLoading() {
        PositionedLoader[] loaders = (PositionedLoader[]) this.target;
        for (PositionedLoader loader : loaders) {
            if (loader.isLoading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The initialized flag is read under TimeSync.lock. If sync already succeeded the listener is
     * told it is initialized; otherwise the failure is logged with a wrapped
     * ConcurrentModificationException and the source is refreshed, as in onLoadError.
     */
    @Override
    public void onOffsetResolveFailed(Loadable loadEventInfo, long nonce, long duration) {
        SntpCallback listener = (SntpCallback) this.target;
        boolean initialized;
        synchronized (TimeSync.lock) {
            initialized = TimeSync.initialized;
        }
        if (initialized) {
            listener.onInitialized();
        } else {
            IOException cause = new IOException(new ConcurrentModificationException());
            ManifestSource source = listener.source;
            AppLog.error("Failed to resolve time offset.", cause);
            source.refresh(true);
        }
    }

    /**
     * Runs rounds until a round makes no progress and returns whether any round did. It stops
     * early when the overall buffered position is MIN_VALUE.
     */
    @Override
    public boolean continueLoading(long positionUs) {
        boolean madeProgress = false;
        boolean roundMadeProgress;
        do {
            long bufferedPositionUs = getBufferedPositionUs();
            if (bufferedPositionUs == Long.MIN_VALUE) {
                return madeProgress;
            }
            roundMadeProgress = false;
            for (PositionedLoader loader : (PositionedLoader[]) this.target) {
                long loaderBufferedPositionUs = loader.getBufferedPositionUs();
                // A loader is asked to continue if it holds the overall minimum, or if it has not
                // reported MIN_VALUE and is at or behind positionUs. With positionUs 4000 and
                // loaders at 3000 and 6000, only the 3000 loader continues.
                if (loaderBufferedPositionUs != bufferedPositionUs
                        && (loaderBufferedPositionUs == Long.MIN_VALUE || loaderBufferedPositionUs > positionUs)) {
                    continue;
                }
                roundMadeProgress |= loader.continueLoading(positionUs);
            }
            madeProgress |= roundMadeProgress;
        } while (roundMadeProgress);
        return madeProgress;
    }

    /**
     * Every loader is moved to the same position, with no check on the result.
     */
    @Override
    public void seekTo(long positionUs) {
        for (PositionedLoader loader : (PositionedLoader[]) this.target) {
            loader.seekTo(positionUs);
        }
    }

    /**
     * Only kind 7 prints its wrapped ContentInfo; every other kind uses Object's default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            default:
                return super.toString();
            case 7:
                return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
        }
    }

    /**
     * Writes any value as JSON. Branch order matters: collections are handled before arrays and
     * maps, enums come last before the fallback, and Date and TimeZone failures are logged and
     * written as null so the output stays well formed.
     */
    public void serialize2(ObjectJsonWriter jsonWriter, ILogger logger, Object object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
        } else if (object instanceof Character) {
            jsonWriter.stringValue(Character.toString(((Character) object).charValue()));
        } else if (object instanceof String) {
            jsonWriter.stringValue((String) object);
        } else if (object instanceof Boolean) {
            jsonWriter.booleanValue((Boolean) object);
        } else if (object instanceof Number) {
            jsonWriter.numberValue((Number) object);
        } else if (object instanceof Date) {
            try {
                jsonWriter.stringValue(DateFormats.format((Date) object));
            } catch (Exception e) {
                logger.log(SentryLevel.ERROR, "Error when serializing Date", e);
                jsonWriter.nullValue();
            }
        } else if (object instanceof TimeZone) {
            try {
                jsonWriter.stringValue(((TimeZone) object).getID());
            } catch (Exception e) {
                logger.log(SentryLevel.ERROR, "Error when serializing TimeZone", e);
                jsonWriter.nullValue();
            }
        } else if (object instanceof io.sentry.e0_2) {
            ((io.sentry.e0_2) object).serialize(jsonWriter, logger);
        } else if (object instanceof Collection) {
            serializeCollection(jsonWriter, logger, (Collection<?>) object);
        } else if (object.getClass().isArray()) {
            serializeCollection(jsonWriter, logger, Arrays.asList((Object[]) object));
        } else if (object instanceof Map) {
            serializeMap(jsonWriter, logger, (Map<?, ?>) object);
        } else if (object instanceof Locale) {
            jsonWriter.stringValue(object.toString());
        } else if (object instanceof AtomicIntegerArray) {
            serializeCollection(jsonWriter, logger, io.sentry.util.a_2.a((AtomicIntegerArray) object));
        } else if (object instanceof AtomicBoolean) {
            jsonWriter.booleanValue(((AtomicBoolean) object).get());
        } else if (object instanceof URI) {
            jsonWriter.stringValue(object.toString());
        } else if (object instanceof InetAddress) {
            jsonWriter.stringValue(object.toString());
        } else if (object instanceof UUID) {
            jsonWriter.stringValue(object.toString());
        } else if (object instanceof Currency) {
            jsonWriter.stringValue(object.toString());
        } else if (object instanceof Calendar) {
            serializeMap(jsonWriter, logger, io.sentry.util.a_2.c((Calendar) object));
        } else if (object.getClass().isEnum()) {
            jsonWriter.stringValue(object.toString());
        } else {
            try {
                // The reflective result is fed back through this method. If that throws, the error
                // is logged and the "[OBJECT]" placeholder is written instead.
                serialize2(jsonWriter, logger, ((ReflectiveSerializer) this.target).serializeObject(logger, object));
            } catch (Exception e) {
                logger.log(SentryLevel.ERROR, "Failed serializing unknown object.", e);
                jsonWriter.stringValue("[OBJECT]");
            }
        }
    }

    public void serializeCollection(ObjectJsonWriter jsonWriter, ILogger logger, Collection<?> collection) throws IOException {
        // Opens a JSON array directly on the underlying stream writer, growing its nesting stack if full.
        io.sentry.vendor.gson.stream.c_2 writer = (io.sentry.vendor.gson.stream.c_2) jsonWriter.writer;
        writer.u();
        writer.c();
        int depth = writer.c;
        int[] stack = writer.b;
        // When the nesting stack is full it is doubled before the push; a length of 4 at depth 4
        // grows to 8, so index 4 can be written.
        if (depth == stack.length) {
            writer.b = Arrays.copyOf(stack, depth * 2);
        }
        // Records an array scope on the stack and writes the opening bracket character (91)
        // straight to the output.
        writer.b[writer.c++] = 1;
        writer.a.write(91);
        // Each element goes through serialize2, so nested collections and maps recurse.
        for (Object item : collection) {
            serialize2(jsonWriter, logger, item);
        }
        writer.g(1, 2, ']');
    }

    /**
     * Only String keys are written, and other keys are skipped without notice, so {"a":1, 2:"b"}
     * becomes {"a":1}.
     */
    public void serializeMap(ObjectJsonWriter jsonWriter, ILogger logger, Map<?, ?> map) throws IOException {
        jsonWriter.beginObject();
        for (Object key : map.keySet()) {
            if (key instanceof String) {
                jsonWriter.name((String) key);
                serialize2(jsonWriter, logger, map.get(key));
            }
        }
        jsonWriter.endObject();
    }

    // Throws any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the throwable propagates as
        // is. The RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
