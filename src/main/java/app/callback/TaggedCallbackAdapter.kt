/*
 * Bridges callbacks from many SDK and framework interfaces to one target object. Each override
 * casts `target` to the single type it needs, so a mismatched target only fails with
 * ClassCastException when that callback fires. `tag` is read in just three places: `handle`,
 * `execute` and the `Single` subscribe. Every other override ignores it. The `Single` subscribe
 * has three paths (server events, Google advertising id, Adjust id), and each ends in one success
 * or one error on the emitter. Logging of identifiers goes through the shared
 * `IdentificationLog.logger` and is skipped unless that logger is enabled.
 */
package app.callback

import adjustid.AdjustIdSource

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Display
import android.view.View
import android.view.inputmethod.InputContentInfo

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.CancellationSignal
import androidx.core.os.bundleOf
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments as CommandArgs
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.cancelOperation

import ad.mediation.AppLovinAdapter
import analytics.tracker.EventTracker
import app.ads.info.EventImpl
import app.consent.ui2.ConsentRequestFragment
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.SharedPreferencesManager
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.applovin.impl.wl
import com.applovin.mediation.MaxAdRequestListener
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.facebook.FacebookSdk
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView

import consent3.ConsentManager

import crash.NativeComponent
import crash.NativeComponentHolder
import crash.QueuedReport
import crashlytics.CrashlyticsLogger as CrashLogger

import deferred.ComponentProvider
import deferred.ProviderHandler

import facebookinit.FacebookInitializer

import gdpr.GdprState
import gdpr.GdprStatus

import googleadid.GoogleAdIdSource

import identitylog.EuidLogging as IdentificationLog

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Predicate
import io.reactivex.internal.observers.CallbackCompletableObserver

import java.io.IOException
import java.util.Objects as Failures
import java.util.logging.Level

import mapping.ValueMapper

import miterix.MiterixRewarded

import navigation.ResultNavigator

import adnetwork.init.NetworkInitTracker

import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.Response

import sdkcore.SdkInitializer

import serverevents.ServerEventsLoader
import serverevents2.ServerEventsDto

// Forwards many callback interfaces to `target`; `tag` picks the behaviour where one interface serves several targets.
// ExoPlayer declares the seek timestamp converter protected and the display listener inside a private
// interface, though both are public in its class files.
@Suppress("INVISIBLE_REFERENCE")
class TaggedCallbackAdapter(val target: Any, val tag: Int) :
    NestedScrollView.OnScrollChangeListener,
    DTBMRAIDCloseButtonListener,
    ValueMapper,
    CompletableOnSubscribe,
    InneractiveFullScreenAdRewardedListener,
    AppLovinSdkInitializationConfiguration.SettingsConfigurator,
    AppLovinSdk.SdkInitializationListener,
    MaxAdRequestListener,
    FacebookSdk.InitializeCallback,
    SingleOnSubscribe<Any>,
    Predicate<Any>,
    ActivityResultCallback<ActivityResult>,
    ViewCommand,
    SynchronizationGuard.CriticalSection<Any?>,
    BinarySearchSeeker.SeekTimestampConverter,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    VideoFrameReleaseHelper.DisplayHelper.Listener,
    InputConnectionCompat.OnCommitContentListener,
    ProviderHandler,
    Continuation<Any, Any>,
    CancellationSignal.OnCancelListener {

    /**
     * All scroll coordinates are ignored. Every scroll step only asks the consent fragment to
     * refresh its indicators, so a target that isn't a ConsentRequestFragment throws on the first
     * scroll.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val fragment = target as ConsentRequestFragment
        fragment.updateScrollIndicators()
    }

    /**
     * The result code and data are never read. Any result, including a cancelled one, closes the
     * navigator.
     */
    override fun onActivityResult(result: ActivityResult) {
        val navigator = target as ResultNavigator
        navigator.onClose()
    }

    override fun apply(mediationAdapter: Any): Any {
        val adapter = target as ValueMapper
        val mediationLoadError = mediationAdapter as wl
        // The incoming value must be a `wl`, or the cast throws ClassCastException. The returned
        // value is whatever the static helper yields for the target mapper and that value.
        return com.applovin.impl.sdk.ad.b_2.y(adapter, mediationLoadError)
    }

    /**
     * Only tag 27 stores a component; every other tag hands the value to Failures.requireNonNull and
     * then always throws NullPointerException.
     */
    override fun handle(deferredComponent: ComponentProvider) {
        // `tag` is fixed at construction, so a given adapter always takes the same branch here.
        when (tag) {
            27 -> {
                val calee = target as NativeComponentHolder
                // The debug line is written only when the "FirebaseCrashlytics" tag is loggable at
                // level 3, which is Log.DEBUG.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                // The provider's value must be a NativeComponent. It is set on the holder's
                // component reference, so later readers of the holder see it.
                val component =
                    deferredComponent.get() as NativeComponent
                calee.component.set(component)
            }
            else -> {
                Failures.requireNonNull(deferredComponent.get())
                throw NullPointerException()
            }
        }
    }

    override fun configure(settings: AppLovinSdkSettings) {
        val calee = target as AppLovinAdapter
        // The settings object is passed on untouched; every change to it is left to the adapter.
        calee.applySettings(settings)
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        val factory = target as RandomTrackSelection.Factory
        // The factory's own random is private, so the selection gets a random of its own.
        return RandomTrackSelection(definition.group, definition.tracks, definition.type, java.util.Random())
    }

    override fun subscribe(emitter: CompletableEmitter) {
        val calee = target as AdNetwork
        // The set is checked first so that a network already initialized completes at once,
        // without waiting for an event.
        if (NetworkInitTracker.initializedNetworks.contains(calee)) {
            emitter.onComplete();
        } else {
            // Completes once the tracker reports this network as initialized.
            val matchesNetwork = { network: Any? -> network == calee }
            // Matching uses the network's `equals`, so only events equal to this network pass the
            // filter.
            val networkFilter = Predicate<Any> { matchesNetwork(it) }
            val initEvents = NetworkInitTracker.initEvents
            val filtered = initEvents.filter(networkFilter)
            // `firstElement` keeps only the first match and `ignoreElement` drops its value. If
            // the event stream ends with no match, the empty Maybe also completes.
            val observable: Completable = filtered.firstElement().ignoreElement()
            val completionObserver = CallbackCompletableObserver { emitter.onComplete() }
            observable.subscribe(completionObserver);
            // The observer is registered on the emitter, so disposing the emitter also stops the
            // wait.
            emitter.setDisposable(completionObserver)
        }
    }

    /**
     * Returns true only when the target view consumed all of the committed content. Returns false
     * when the permission request fails or any part is left over.
     */
    override fun onCommitContent(contentInfo: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
        val view = target as View

        var bundle2 = bundle
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Bit 1 is InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION. A read
            // permission is requested only when that bit is set and only from API 25.
            if ((i and 1) != 0) {
                try {
                    contentInfo.requestPermission()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                    // A failed permission request refuses the content outright. Nothing is passed
                    // to the view.
                    return false
                }
                val info = contentInfo.unwrap() as InputContentInfo
                // The caller's extras are copied instead of written into, so the IME's bundle
                // stays unchanged. A null bundle gets a fresh one.
                bundle2 = if (bundle2 == null) Bundle() else Bundle(bundle2)
                bundle2.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO", info
                )
            }
        }

        // The clip carries the content description and a single item holding the content URI.
        val clip = ClipData(
            contentInfo.getDescription(),
            ClipData.Item(contentInfo.getContentUri())
        )

        // The builder picks the platform payload type from API 31 and the compat one before, with
        // the same clip and source.
        val builder = ContentInfoCompat.Builder(clip, 2)
        // The source 2 passed to the builder is ContentInfoCompat.SOURCE_INPUT_METHOD. The link
        // URI may be null, and the extras carry the platform InputContentInfo when permission was
        // requested.
        builder.setLinkUri(contentInfo.getLinkUri())
        builder.setExtras(bundle2)
        // performReceiveContent returns the part the view did not consume. Null means everything
        // was taken.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    override fun execute(): Any? {
        // Tags 19 and 20 return the store's result. Tag 21 and any other tag return null, so their
        // callers get only the side effect. Every tag other than 19 to 21 expects a
        // WorkInitializer.
        return when (tag) {
            19 -> {
                val calee = target as EventStore
                return calee.cleanUp()
            }
            20 -> {
                val calee = target as ClientHealthMetricsStore
                return calee.loadClientMetrics()
            }
            21 -> {
                val calee = target as Uploader
                // Resets the metrics of the uploader's client health metrics store, a private field.
                val store = Uploader::class.java.getDeclaredField("clientHealthMetricsStore").apply { isAccessible = true }
                (store.get(calee) as ClientHealthMetricsStore).resetClientMetrics()
                return null
            }
            else -> {
                val calee = target as WorkInitializer
                calee.ensureContextsScheduled()
                return null
            }
        }
    }

    @Throws(IOException::class, IllegalAccessException::class, NoSuchFieldException::class)
    override fun subscribe(emitter: SingleEmitter<Any>) {
        // Tag 11 loads server events, tag 16 reads the Google advertising id, and any other tag
        // reads the Adjust id.
        when (tag) {
            11 -> {
                val calee = target as ServerEventsLoader

                val packageName = calee.deviceInfo.bundleId
                val advertisingId = calee.deviceInfo.advertisingId

                // Without an advertising id, no request is sent and the single fails at once.
                if (advertisingId == null) {
                    emitter.onError(RuntimeException("Can't load server events: advertisingId is null"))
                    return
                }

                // A system property can override the host. The path and revision stay fixed, and
                // FORCE_NETWORK makes the call bypass the HTTP cache.
                val request = Request.Builder()
                    .url((System.getProperty("lorrafen.api.host") ?: "https://api.example") + "/events?revision=1")
                    .addHeader("X-Easy-advertising-id", advertisingId)
                    .addHeader("X-Easy-bundle-id", packageName)
                    .addHeader("X-Easy-platform", "android")
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .get()
                    .build()
                // The call is synchronous and runs on the subscribing thread. An IOException
                // escapes subscribe, and RxJava's create turns it into an error for the single.
                val response: Response = calee.httpClient.newCall(request).execute()

                // `use` closes the response. A read or parse failure yields null, and so does an
                // empty body, because Gson returns null for empty input.
                val serverEventsResponse = runCatching {
                    response.use {
                        val serverEventsBody = it.body?.string() ?: ""
                        calee.gson.fromJson(serverEventsBody, ServerEventsDto::class.java)
                    }
                }.getOrNull()

                // On any such failure the single still succeeds, with an empty event list.
                emitter.onSuccess(serverEventsResponse ?: ServerEventsDto(emptyList()))
            }
            16 -> {
                val calee = target as GoogleAdIdSource

                val googleApiAvailability = GoogleApiAvailabilityLight.getInstance()

                val applicationContext =
                    calee.application
                val resultCode =
                    googleApiAvailability.isGooglePlayServicesAvailable(
                        applicationContext
                    )

                // Any code other than SUCCESS fails the single with the Play services error text,
                // before the identifier client is called.
                if (resultCode != ConnectionResult.SUCCESS) {
                    val errorMessage =
                        GoogleApiAvailabilityLight.getInstance().getErrorString(resultCode)
                    val exception = IllegalStateException("Google Play services error: $errorMessage")
                    emitter.onError(exception)
                    return
                }

                try {
                    // getAdvertisingIdInfo blocks on a service connection and throws on the main
                    // thread. Any such exception lands in the catch below.
                    val info = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
                    // The value is emitted before logging, so subscribers receive it even if
                    // logging is slow.
                    emitter.onSuccess(info)
                    val logger = IdentificationLog.logger
                    val level = Level.FINE
                    if (logger.enabled) {
                        logger.delegate.log(level, "GoogleAdId: $info")
                    }
                } catch (e: Exception) {
                    // After disposal the error is dropped. Passing it to a disposed emitter would
                    // send it to RxJava's global error handler.
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                }
            }
            else -> {
                val calee = target as AdjustIdSource

                // While access is blocked, the empty id is handed out instead of the Adjust id.
                if (calee.blockingEnabled.get() && !calee.accessAllowed.get()) {
                    val logger = IdentificationLog.logger
                    val level = Level.FINE
                    if (logger.enabled) {
                        logger.delegate.log(level, "AdjustId access blocked, using empty id")
                    }
                    emitter.onSuccess(calee.emptyId)
                    return
                }

                when (Adjust.isEnabled()) {
                    true -> {
                        val adid: String? = Adjust.getAdid()
                        // A null or empty adid counts as not ready and ends in an error, not a
                        // success.
                        if (adid.isNullOrEmpty()) {
                            emitter.onError(Throwable("AdjustId not ready"))
                        } else {
                            val logger = IdentificationLog.logger
                            val level = Level.FINE
                            if (logger.enabled) {
                                logger.delegate.log(level, "AdjustId: $adid")
                            }
                            emitter.onSuccess(adid)
                        }
                    }
                    else -> {
                        // The handler is read once, through reflection on the default instance's
                        // private field, and cached on the source. `as?` leaves it null if the
                        // field holds another type.
                        if (calee.activityHandler == null) {
                            val defaultInstance: AdjustInstance = Adjust.getDefaultInstance()
                            val declaredField = defaultInstance.javaClass.getDeclaredField("activityHandler")
                            declaredField.isAccessible = true
                            calee.activityHandler = declaredField.get(defaultInstance) as? ActivityHandler
                        }

                        // `isForgetting` stays null while no handler could be found. Only an
                        // explicit true counts below.
                        val isForgetting =
                            calee.activityHandler?.let {
                                SharedPreferencesManager.getDefaultInstance(it.getContext())
                                    .getGdprForgetMe()
                            }

                        // A disabled SDK with the GDPR forget-me flag set yields the empty id. A
                        // disabled SDK in any other case fails the single.
                        if (isForgetting == true) {
                            emitter.onSuccess(calee.emptyId)
                        } else {
                            emitter.onError(Throwable("AdjustId not ready: adjust is not enabled"))
                        }
                    }
                }
            }
        }
    }

    override fun onAdRequestStarted(adUnitId: String?) {
        val eventName = "ad_banner_request_max"
        // `adUnitId` is ignored. Each request start records the same event, with its own name
        // under the "name" key.
        EventTracker.registerEvent(EventImpl(eventName, bundleOf("name" to eventName)))
    }

    override fun onAdRewarded(spot: InneractiveAdSpot?) {
        // The spot is ignored; each reward callback sets the target's state to 6.
        val calee: RewardedImpl = target as MiterixRewarded
        calee.setState(6)
    }

    override fun onCancel() {
        // Cancellation is delegated entirely to `cancelOperation` with the target; nothing is read
        // from the signal.
        cancelOperation(target)
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        val calee = target as VideoFrameReleaseHelper
        // The helper's own refresh-rate update for the new display is private.
        VideoFrameReleaseHelper::class.java.getDeclaredMethod("updateDefaultDisplayRefreshRateParams", Display::class.java)
            .apply { isAccessible = true }.invoke(calee, display)
    }

    override fun onInitialized() {
        val calee: SdkInitializer = target as FacebookInitializer
        // Automatic app-event logging is switched on before full initialization. Only after both
        // does the init emitter succeed, so waiters resume with the SDK fully set up.
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.fullyInitialize()
        calee.initEmitter.onSuccess(Unit)
    }

    override fun onSdkInitialized(config: AppLovinSdkConfiguration) {
        // The configuration is ignored. The target must be a no-argument function, and it is
        // invoked once per initialization callback.
        val lambda = target as Function0<*>
        lambda.invoke()
    }

    override fun perform(view: View, arguments: CommandArgs?): Boolean {
        val bottomSheetDragHandleView = target as BottomSheetDragHandleView
        // The view and arguments are ignored. The command becomes a click accessibility action on
        // the drag handle, and the return value tells whether that action was handled.
        return ViewCompat.performAccessibilityAction(bottomSheetDragHandleView, AccessibilityNodeInfoCompat.ACTION_CLICK, null)
    }

    override fun test(o: Any): Boolean {
        val calee = target as ConsentManager
        // The tested value is ignored. The predicate passes only while the stored GDPR status is
        // UNKNOWN, and `gdprState` must be a GdprState.
        return (calee.gdprState as GdprState).status == GdprStatus.UNKNOWN
    }

    /**
     * Returns a boxed Boolean. A report that fails to enqueue returns false. Failing to delete its
     * file after a successful enqueue only logs a warning and still returns true.
     */
    override fun then(task: Task<Any>): Any {
        var success = true
        if (task.isSuccessful) {
            val report = task.result as QueuedReport
            CrashLogger.logDebug("Crashlytics report successfully enqueued to DataTransport: ${report.sessionId}")

            val reportFile = report.file
            // The report file is deleted only after a successful enqueue, so a failed enqueue
            // leaves the file on disk.
            if (reportFile.delete()) {
                CrashLogger.logDebug("Deleted report file: ${reportFile.path}")
            } else {
                CrashLogger.logWarning(
                    "Crashlytics could not delete report file: ${reportFile.path}",
                    null
                )
            }
        } else {
            Log.w(
                "FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
            success = false
        }
        return success
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as FlacStreamMetadata
        // Converts a time in microseconds to a FLAC sample number. The seeker's search then works
        // in sample numbers, not microseconds.
        return metadata.getSampleNumber(timeUs)
    }

    override fun useCustomButtonUpdated() {
        val calee = target as ApsInterstitialActivity
        val mainLooper = Looper.getMainLooper();
        // The update is posted to the main looper, so it runs on the UI thread whichever thread
        // the close-button callback arrives on.
        Handler(mainLooper).post(androidx.activity.b_2(calee, 13));
    }
}
