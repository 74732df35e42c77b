/*
 * Bundles many unrelated helpers into one class: each constructor fills three untyped slots
 * (primary, secondary, extra) and an integer type, and each method casts those slots back to what
 * its constructor stored. One path builds and sends a settings GET request: the url-and-query-map
 * constructor creates an empty header map, addHeaders and putHeader fill it, and execute sends it.
 * parseSettingsResponse runs on an instance built from a url and RequestFactory and turns the
 * reply into JSON. Other groups cover ViewModel lookup, constraint-layout measuring, lifecycle
 * event posting, executors, a Room tag query, report builders that check required fields, and
 * crash-report sending. A method called on an instance from the wrong constructor fails at its
 * first cast.
 */
package app.core

import app.config5.PrimaryMapProvider as BannerConfigMapper
import app.config5.SecondaryMapProvider as InterstitialConfigMapper
import app.config5.TertiaryMapProvider as RewardedConfigMapper
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure as MeasureSpec
import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.j0_2
import androidx.lifecycle.get
import androidx.lifecycle.put
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.transition.N_2
import app.ads.AdFormat
import app.ads.info.EventBuilder
import app.ads.impression.ImpressionData
import app.analytics3.AnalyticsAttributeProvider
import app.analytics3.session.AppSettings
import app.analytics3.session.SessionConfig
import app.pool.RefCounter
import appui.AlertLayouts
import appui.DaylightState
import bitmap.HardwareGate
import coil.target.GenericViewTarget
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import common.Owner
import androidx.compose.runtime.State as ObservedState
import consent3.ConsentState as AdsConsent
import breadcrumbs.BreadcrumbLogger as CrashController
import crash.CrashReportTask
import crash.InstallIdProvider
import crash.ResourceLookup
import androidx.room.RoomDatabase as AppDatabase
import androidx.room.RoomSQLiteQuery as BoundQuery
import dispatch.MainThreadExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import http.RequestFactory
import coil.request.ErrorResult as LoadError
import coil.request.ImageRequest as LoadRequest
import coil.request.NullRequestDataException as NullDataException
import imageutil.DeviceFlags
import imageutil.FixedHardwareGate
import imageutil.LimitedHardwareGate
import network.NetworkState
import inputcontent.ContentInfoImpl
import installations.ResponseCode
import installations.TokenResult
import coil.ImageLoader as ImageEngine
import logging.CrashLogger
import org.json.JSONObject
import bidmachinemapping.BidderProvider as DalvaVelConfigMapper
import queue.EntryInputStream
import queue.EntryReader
import report.BuildIdMapping
import report.SignalInfo
import report.ThreadInfo
import androidx.core.widget.NestedScrollView.OnScrollChangeListener as ScrollChangeListener
import androidx.constraintlayout.core.PriorityGoalRow as GoalRow
import androidx.constraintlayout.core.SolverVariable as GoalVariable
import androidx.constraintlayout.core.strengths
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import coil.request.DefaultRequestOptions as Defaults
import androidx.compose.runtime.State as ResolveResult
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer as LayoutContainer
import androidx.constraintlayout.core.widgets.ConstraintWidget as LayoutWidget
import androidx.work.impl.utils.taskexecutor.TaskExecutor as BackgroundExecutor
import androidx.work.impl.utils.taskexecutor.SerialExecutor
import androidx.work.impl.utils.SerialExecutorImpl as SerialTaskExecutor
import app.lanvitec.screen.ContextHolder
import kotlin.jvm.internal.DefaultConstructorMarker as Marker
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLEncoder
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.HttpsURLConnection

/**
 * Holds state for several roles at once; only toString and getExecutor branch on type, and every
 * other member trusts that the slots hold the types it casts to.
 */
class MultiHolder : ScrollChangeListener, ContentInfoImpl, BackgroundExecutor,
    SuccessContinuation<AppSettings?, Void>, EntryReader {

    companion object {

        /**
         * Writes the fixed client headers and the device and installation values from settings
         * into the holder's header map. It expects a holder from the url-and-query-map
         * constructor, whose extra is a mutable map.
         */
        @JvmStatic
        fun addHeaders(
            holder: app.core.MultiHolder,
            settings:app.analytics3.session.SessionConfig
        ) {
            val CRASHLYTICS_API_HEADER_UA_PREFIX =
                "X-CRASHLYTICS-API-CLIENT-TYPE"

            val CRASHLYTICS_API_HEADER_VERSION_PREFIX =
                "X-CRASHLYTICS-API-CLIENT-VERSION"
            val CRASHLYTICS_API_CLIENT_TYPE = "android"

            val CRASHLYTICS_API_CLIENT_VERSION ="18.6.2"
            /** ACCEPT header definition  */
            val ACCEPT_JSON_VALUE = "application/json"

            // putHeader skips null values, so any setting that is null produces no header at all
            // instead of an empty one.
            putHeader(holder,"X-CRASHLYTICS-GOOGLE-APP-ID", settings.googleAppId)
            putHeader(holder,CRASHLYTICS_API_HEADER_UA_PREFIX, CRASHLYTICS_API_CLIENT_TYPE)
            putHeader(holder,CRASHLYTICS_API_HEADER_VERSION_PREFIX, CRASHLYTICS_API_CLIENT_VERSION)
            putHeader(holder,"Accept",ACCEPT_JSON_VALUE)
            putHeader(holder,"X-CRASHLYTICS-DEVICE-MODEL", settings.deviceModel)
            putHeader(holder,"X-CRASHLYTICS-OS-BUILD-VERSION", settings.osBuildVersion)
            putHeader(holder,"X-CRASHLYTICS-OS-DISPLAY-VERSION", settings.osDisplayVersion)
            // The installation id comes from the provider's current ids at call time, so it
            // reflects whatever that provider returns now.
            putHeader(holder,"X-CRASHLYTICS-INSTALLATION-ID",
                (settings.installIdProvider as InstallIdProvider).getInstallIds().installId)
        }

        /**
         * Adds key and value to the map in extra; a null value leaves the map unchanged, and a
         * repeated key overwrites the earlier value.
         */
        @JvmStatic
        fun putHeader(holder: app.core.MultiHolder, key:String, value: String?) {
            if(value != null) {
                (holder.extra as MutableMap<String, String>)[key] = value
            }
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildUrl(
            url:String,
            queryParams: Map<String,String?>):String{
            val buf = StringBuilder()
            // The first entry is written without a leading separator and the rest are each
            // prefixed with "&", so the map must hold at least one entry.
            buf.append(queryParams.entries.first().key)
                .append("=")
                .append(if(queryParams.entries.first().value != null)
                    URLEncoder.encode(queryParams.entries.first().value,"UTF-8") else "")
            queryParams.entries.drop(1).mapNotNull {
                buf.append("&")
                    .append(it.key)
                    .append("=")
                    .append(if(it.value != null)
                        URLEncoder.encode(it.value!!,"UTF-8") else "")
            }
            var params = buf.toString()
            if(params.isEmpty()) return url

            if(url.contains("?")) {
                if(!url.endsWith("&")){
                    params = "&$params"
                }
                return "$url$params"
            }else{
                return "$url?$params"
            }
        }

        @JvmStatic
        fun resolveErrorDrawable(request: LoadRequest, e:Throwable): LoadError{
            // Any other error uses only the error drawable, which may be null, and the result
            // still carries the request and the original throwable.
            val drawable: Drawable? = when(e){
                // Missing request data falls back to the fallback drawable, then to the error drawable
                is NullDataException-> {
                    request.fallback ?: request.error
                }
                else-> {
                    request.error
                }
            }
            return LoadError(drawable, request, e)
        }

        /**
         * Collects version details for a request: build and display version, the numeric source as
         * a decimal string, and the instance id only when it is non-empty.
         */
        @JvmStatic
        fun buildVersionMap(settings:app.analytics3.session.SessionConfig):HashMap<String,String?>{
            val localResourcesMap = HashMap<String, String?>()
            localResourcesMap["build_version"] = settings.buildVersion
            localResourcesMap["display_version"] = settings.displayVersion
            localResourcesMap["source"] = Integer.toString(settings.source)
            val instanceId = settings.instanceId
            if (!TextUtils.isEmpty(instanceId)) {
                localResourcesMap["instance"] = instanceId
            }
            return localResourcesMap
        }

        /**
         * Returns true straight away when the external check on the config returns false.
         * Otherwise it rejects requests that disallow hardware, and rejects a view target whose
         * view is attached to a window that is not hardware accelerated. A detached view passes.
         */
        @JvmStatic
        fun isConfigAllowed(request: LoadRequest,
                            config: Bitmap.Config):Boolean{
            if (!com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2.z0(config)) {
                return true
            }
            if (!request.allowHardware) {
                return false
            }
            val target = request.target
            if (target is GenericViewTarget<*>) {
                if (target.view.isAttachedToWindow && !target.view.isHardwareAccelerated) return false
            }
            return true
        }

        @JvmField
        var instance: app.core.MultiHolder? = null
    }

    /**
     * The settings argument is ignored; this builds a type 16 holder with new banner, interstitial
     * and rewarded mappers.
     */
    constructor(settingsSource: Any?)
            :this(
        BannerConfigMapper(AdFormat.BANNER),
        InterstitialConfigMapper(AdFormat.INTERSTITIAL),
        RewardedConfigMapper(AdFormat.REWARDED)
    )

    /**
     * Third slot; depending on the constructor it holds a header map, a logger, an executor, a
     * gate, a creation-extras object, a runnable or other state.
     */
    @JvmField
    var extra:Any?=null

    /**
     * Records which constructor built the holder, for example 26 for the query-map request, 27 for
     * the settings parser and 10 for getExecutor's primary branch.
     */
    @JvmField
    var type: Int = 0
    @JvmField
    var primary:Any?=null
    @JvmField
    var secondary:Any?=null

    constructor(
        primary: Any?,
        secondary: Any?,
        extra:Any?,
        type: Int
    ) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
        this.extra = extra
    }

    /**
     * Same slots as the previous constructor, but with a serializable secondary and extra listed
     * first.
     */
    constructor(
        extra: Any?,
        primary: Any?,
        secondary: Serializable?,
        type: Int
    ) {
        this.type = type
        this.extra = extra
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Builds a type 15 holder from three bidder mappers created with indices 0, 1 and 2.
     */
    constructor() : this(DalvaVelConfigMapper(0), DalvaVelConfigMapper(1), DalvaVelConfigMapper(2))

    /**
     * Types 18, 23, 24, 25, 28 and 29 leave every slot null, type 19 gets default request options
     * in primary, and every other value gets empty immutable lists in primary and secondary.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            18, 23, 24, 25, 28, 29 -> {}
            19 -> primary = Defaults()
            else -> {
                primary = Collections.emptyList<Any>()
                secondary = Collections.emptyList<Any>()
            }
        }
    }

    /**
     * The flags are ignored; this runs the single-argument platform detection.
     */
    constructor(holder: ContextHolder, flags: Int) : this(holder)

    /**
     * The marker only selects this overload; the holder becomes type 18 with empty slots.
     */
    constructor(marker: Marker) : this(18)

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) : this(store, factory, 0)

    /**
     * The flags are ignored and empty creation extras are used.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, flags: Int) :
            this(store, factory, CreationExtras.Empty)

    /**
     * Uses the owner's default creation extras only when it supplies a default factory; otherwise
     * the extras are empty.
     */
    constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) : this(
        owner.viewModelStore,
        factory,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
    )

    constructor(url: String?, requestFactory: RequestFactory) : this(url, requestFactory, 0)

    /**
     * Prepares the settings-response parser: primary keeps the url for log messages and extra
     * keeps the default logger. The null check runs before any slot is filled, so a null url
     * throws and leaves no usable holder.
     */
    constructor(url: String?, requestFactory: RequestFactory, flags: Int) {
        val logger = CrashLogger.DEFAULT
        type = 27
        if (url == null) {
            throw IllegalArgumentException("url must not be null.")
        }
        extra = logger
        secondary = requestFactory
        primary = url
    }

    /**
     * fillEvent reads these slots: two attribute providers, plus a holder whose value gives the
     * consent state.
     */
    constructor(
        primary: AnalyticsAttributeProvider,
        secondary: AnalyticsAttributeProvider,
        extra: N_2
    ) {
        type = 14
        this.primary = primary
        this.secondary = secondary
        this.extra = extra
    }

    constructor(
        bannerMapper: BannerConfigMapper,
        interstitialMapper: InterstitialConfigMapper,
        rewardedMapper: RewardedConfigMapper
    ) {
        type = 16
        primary = bannerMapper
        secondary = interstitialMapper
        extra = rewardedMapper
    }

    constructor(
        bannerMapper: DalvaVelConfigMapper,
        interstitialMapper: DalvaVelConfigMapper,
        rewardedMapper: DalvaVelConfigMapper
    ) {
        type = 15
        primary = bannerMapper
        secondary = interstitialMapper
        extra = rewardedMapper
    }

    /**
     * Both flags start false and must be set before the state flow is created, because
     * isFullyEnabled reads them; the flow therefore starts with false.
     */
    constructor(owner: Owner) {
        type = 17
        primary = AtomicBoolean(false)
        secondary = AtomicBoolean(false)
        extra = MutableStateFlow(isFullyEnabled())
    }

    /**
     * Keeps the image engine and network state, and chooses a hardware-bitmap gate from the API
     * level and the device flag.
     */
    constructor(engine: ImageEngine, network: NetworkState) {
        type = 13
        primary = engine
        secondary = network
        val sdk = Build.VERSION.SDK_INT
        val hardwareBlocked = DeviceFlags.hardwareBlocked
        // Hardware bitmaps need API 26+; API 26 and 27 get the limited variant
        val gate: HardwareGate = if (sdk >= 26 && !hardwareBlocked) {
            // For example, API 28 without the block gets a gate fixed to true, API 27 gets the
            // limited gate, and API 25 or a blocked device gets a gate fixed to false.
            if (sdk != 26 && sdk != 27) FixedHardwareGate(true) else LimitedHardwareGate()
        } else {
            FixedHardwareGate(false)
        }
        extra = gate
    }

    /**
     * The handler is bound to the looper of the thread that runs this constructor, and
     * scheduleRunnable posts lifecycle events to it.
     */
    constructor(provider: LifecycleOwner) {
        type = 8
        primary = LifecycleRegistry(provider)
        secondary = Handler()
    }

    /**
     * Keeps the database in primary for getTagsForWorkSpec, plus an insertion adapter and a shared
     * statement tied to it.
     */
    constructor(database: AppDatabase) {
        type = 0
        primary = database
        secondary = InsertionAdapter(this, database, 6)
        extra = SharedStatement(this, database, 2)
    }

    /**
     * primary becomes the serial task executor and extra a main-thread executor; getExecutor
     * returns extra for this type 12 holder.
     */
    constructor(service: ExecutorService) {
        type = 12
        secondary = Handler(Looper.getMainLooper())
        extra = MainThreadExecutor(this)
        primary = SerialTaskExecutor(service)
    }

    /**
     * The header map starts empty and is filled by addHeaders before execute sends it.
     */
    constructor(url: String, queryParams: HashMap<String, String?>) {
        type = 26
        primary = url
        secondary = queryParams
        extra = HashMap<String, String>()
    }

    constructor(extra: GoalRow, secondary: GoalRow) {
        type = 5
        this.extra = extra
        this.secondary = secondary
    }

    /**
     * getViewModel reads these slots: the store, the factory, and the extras merged into every
     * creation.
     */
    constructor(
        store: ViewModelStore,
        factory: ViewModelProvider.Factory,
        defaultCreationExtras: CreationExtras
    ) {
        type = 9
        primary = store
        secondary = factory
        extra = defaultCreationExtras
    }

    /**
     * findLastKnownLocation uses the location manager in secondary; the daylight state in extra
     * starts fresh.
     */
    constructor(context: Context, locationManager: LocationManager) {
        type = 2
        extra = DaylightState()
        primary = context
        secondary = locationManager
    }

    /**
     * The list in primary is reused by collectFlaggedChildren, and the measure object in secondary
     * is reused by measureWidget on every call.
     */
    constructor(container: LayoutContainer) {
        type = 6
        primary = ArrayList<Any>()
        secondary = MeasureSpec()
        extra = container
    }

    /**
     * Detects the development platform: a matching string resource sets primary to a platform name
     * and secondary to its version, a bundled notices asset sets the other platform name with no
     * version, and otherwise both slots stay null.
     */
    constructor(holder: ContextHolder) {
        type = 20
        extra = holder
        val resourceId = ResourceLookup.getResourceId(
            holder.context as Context,
            "com.google.firebase.crashlytics.unity_version",
            "string"
        )
        // getResourceId returns 0 when the resource is missing, which sends detection on to the
        // asset check.
        if (resourceId != 0) {
            primary = "Unity"
            secondary = (holder.context as Context).resources.getString(resourceId)
            val message = "Unity Editor version is: " + secondary as String?
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
        } else {
            var flutterFound = false
            if ((holder.context as Context).assets != null) {
                try {
                    // Opening the asset only tests that it exists; the stream is closed at once,
                    // and an IOException means it is absent.
                    val stream: InputStream? = (holder.context as Context).assets.open("flutter_assets/NOTICES.Z")
                    stream?.close()
                    flutterFound = true
                } catch (e: IOException) {
                    // No Flutter assets bundled
                }
            }
            if (flutterFound) {
                primary = "Flutter"
                secondary = null
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                }
            } else {
                primary = null
                secondary = null
            }
        }
    }

    /**
     * Saves the state's current value in extra as a snapshot, so isAllReady can compare it with
     * the value at a later time; next links holders into a chain.
     */
    constructor(resolveResult: ResolveResult<*>, next: MultiHolder?) {
        type = 4
        primary = resolveResult
        secondary = next
        extra = resolveResult.value
    }

    /**
     * Returns true as soon as the observed value differs from the snapshot. While it still equals
     * the snapshot, the result depends on the chain: false at its end, otherwise the next holder's
     * result.
     */
    fun isAllReady(): Boolean {
        if ((primary as ObservedState<*>).value === extra) {
            val next = secondary as app.core.MultiHolder?
            if (next == null || !next.isAllReady()) {
                return false
            }
        }
        return true
    }

    /**
     * Returns the distinct tags for one work spec id, with a null id bound as SQL NULL. Must run
     * off the main thread, and null tag cells come back as null entries.
     */
    fun getTagsForWorkSpec(str: String?): ArrayList<String?> {
        val statement = BoundQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        if (str == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, str)
        }
        (primary as AppDatabase).assertNotMainThread()
        // The cursor and the acquired statement are both released in the finally block, including
        // when reading throws.
        val cursor = com.moloco.sdk.internal.publisher.v_2.v0(primary as AppDatabase, statement)
        try {
            val arrayList:ArrayList<String?> = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return arrayList
        } finally {
            cursor.close()
            statement.release()
        }
    }


    /**
     * Copies the widget's behaviours and current size into the shared measure object, runs the
     * measurer, then writes the measured size and baseline back to the widget.
     */
    fun measureWidget(strategy: Int, widget: LayoutWidget, measurer: androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measurer): Boolean {
        val measure = secondary as MeasureSpec
        val behaviors = widget.mListDimensionBehaviors
        measure.horizontalBehavior = behaviors[0]
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        (secondary as MeasureSpec).verticalDimension = widget.getHeight()
        val spec = secondary as MeasureSpec
        spec.measuredNeedsSolverPass = false
        spec.measureStrategy = strategy
        // 3 marks a match-constraint dimension
        val horizontalMatch = spec.horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT
        val verticalMatch = spec.verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT
        // A match-constraint side with a positive dimension ratio and resolved default 4 is
        // switched to FIXED before measuring, so the measurer treats that side as a set size.
        val horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val defaults = widget.mResolvedMatchConstraintDefault
        if (horizontalUseRatio && defaults[0] == 4) {
            spec.horizontalBehavior = DimensionBehaviour.FIXED
        }
        if (verticalUseRatio && defaults[1] == 4) {
            spec.verticalBehavior = DimensionBehaviour.FIXED
        }
        measurer.measure(widget, spec)
        widget.setWidth((secondary as MeasureSpec).measuredWidth)
        widget.setHeight((secondary as MeasureSpec).measuredHeight)
        val measured = secondary as MeasureSpec
        widget.hasBaseline = measured.measuredHasBaseline
        widget.setBaselineDistance(measured.measuredBaseline)
        val result = secondary as MeasureSpec
        // The strategy is reset to 0 after each pass so the next call does not reuse it; the
        // returned flag is set by the measurer to ask for a solver pass.
        result.measureStrategy = 0
        return result.measuredNeedsSolverPass
    }


    /**
     * Runs the previously posted runnable at once, so a pending event is delivered before the new
     * one, then posts the new runnable at the front of the handler queue and keeps it in extra.
     */
    fun scheduleRunnable(event: Lifecycle.Event) {
        val last = extra as j0_2?
        last?.run()
        val runnable = j0_2(primary as LifecycleRegistry, event)
        extra = runnable
        (secondary as android.os.Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Minimums are cleared while the real size is set, so the new width and height are not raised
     * to them, and are then restored, with negative values stored as 0. Layout then runs on the
     * container held in extra, which may differ from the widget argument.
     */
    fun setDimensions(widget: LayoutContainer, pass: Int, realWidth: Int, realHeight: Int) {
        val minWidth = widget.minWidth
        val minHeight = widget.minHeight
        widget.minWidth = 0
        widget.minHeight = 0
        widget.setWidth(realWidth)
        widget.setHeight(realHeight)
        if (minWidth < 0) {
            widget.minWidth = 0
        } else {
            widget.minWidth = minWidth
        }
        if (minHeight < 0) {
            widget.minHeight = 0
        } else {
            widget.minHeight = minHeight
        }
        val layout = extra as LayoutContainer
        layout.setPass(pass)
        layout.layout()
    }


    /**
     * Rebuilds the list in primary with every child that has a match-constraint dimension in
     * either direction, then invalidates the container's dependency graph.
     */
    fun collectFlaggedChildren(headers: LayoutContainer) {
        (primary as java.util.ArrayList<Any>).clear()
        val size = headers.children.size
        for (i in 0 until size) {
            val child = headers.children[i] as LayoutWidget
            val behaviors = child.mListDimensionBehaviors
            if (behaviors[0] == DimensionBehaviour.MATCH_CONSTRAINT || behaviors[1] == DimensionBehaviour.MATCH_CONSTRAINT) {
                (primary as java.util.ArrayList<Any>).add(child)
            }
        }
        headers.invalidateGraph()
    }


    override fun getCachedData(): Any? {
        return null
    }

    /**
     * Updates the scroll indicators using the two views stored in primary and secondary.
     */
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        AlertLayouts.updateScrollIndicators(view, primary as View?, secondary as View?)
    }

    override fun getPrimaryUri(): Uri? {
        return primary as Uri?
    }

    override fun prepare() {}

    /**
     * Reads length bytes into the byte array in primary, starting at the offset stored in the
     * first element of the int array in secondary, then moves that offset forward. The input is
     * closed even when reading fails, and a failed read leaves the offset unchanged.
     */
    @Throws(IOException::class)
    override fun read(input: EntryInputStream, length: Int) {
        try {
            input.read(primary as ByteArray, (secondary as IntArray)[0], length)
            (secondary as IntArray)[0] += length
        } finally {
            input.close()
        }
    }

    override fun getExtraUri(): Uri? {
        return extra as Uri?
    }

    override fun getDescription(): ClipDescription? {
        return secondary as ClipDescription?
    }

    /**
     * Both attribute providers add their attributes first. With impression data, its parameters
     * are added, and personalized_ads is set to 1 or 0 depending on whether consent allows the ad
     * network's value.
     */
    fun fillEvent(builder: EventBuilder, impressionData: ImpressionData?) {
        (primary as AnalyticsAttributeProvider).onEvent(builder)
        (secondary as AnalyticsAttributeProvider).onEvent(builder)
        if (impressionData != null) {
            impressionData.addParams(builder)
            val consentHolder = extra as N_2
            val network: AdNetwork = impressionData.network
            val consentAds = consentHolder.value as AdsConsent
            builder.put(if (consentAds.isAllowed(network.value)) 1 else 0, "personalized_ads")
        }
    }

    /**
     * Names each missing field after a leading space; for example, a null arch and buildId throw
     * with "Missing required properties: arch buildId".
     */
    fun buildMapping(): BuildIdMapping {
        var missing = if (primary as String? == null) " arch" else ""
        if (secondary as String? == null) {
            missing = missing + " libraryName"
        }
        if (extra as String? == null) {
            missing = missing + " buildId"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return BuildIdMapping(primary as String?, secondary as String?, extra as String?)
    }

    /**
     * Same check as buildMapping, but a null name, code or address is reported, and the address is
     * a Long.
     */
    fun buildSignal(): SignalInfo {
        var missing = if (primary as String? == null) " name" else ""
        if (secondary as String? == null) {
            missing = missing + " code"
        }
        if (extra as Long? == null) {
            missing = missing + " address"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return SignalInfo(primary as String?, secondary as String?, extra as Long?)
    }

    /**
     * Requires a name, an importance and a frames list; the error message lists whichever are
     * null.
     */
    fun buildThread(): ThreadInfo {
        var missing = if (primary as String? == null) " name" else ""
        if (secondary as Int? == null) {
            missing = missing + " importance"
        }
        if (extra as List<*>? == null) {
            missing = missing + " frames"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return ThreadInfo(primary as String?, secondary as Int?, extra as List<*>?)
    }

    /**
     * Only the expiration timestamp is required; the token and response code may be null in the
     * result.
     */
    fun buildTokenResult(): TokenResult {
        val missing = if (secondary as Long? == null) " tokenExpirationTimestamp" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return TokenResult(primary as String?, secondary as Long?, extra as ResponseCode?)
    }

    /**
     * Sends the GET request from a type 26 holder with the headers from extra, using 10 second
     * read and connect timeouts. It returns the status code and the UTF-8 body, which stays null
     * when there is no stream.
     */
    @Throws(IOException::class)
    internal fun execute(): RefCounter {
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        try {
            val fullUrl = buildUrl(primary as String, secondary as Map<String, String?>)
            val message = "GET Request URL: $fullUrl"
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            connection = URL(fullUrl).openConnection() as HttpsURLConnection
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            for ((key, value) in extra as Map<String, String>) {
                connection.addRequestProperty(key, value)
            }
            connection.connect()
            val responseCode = connection.responseCode
            stream = connection.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                val buffer = CharArray(8192)
                val builder = StringBuilder()
                // Reads in chunks of 8192 chars until read returns -1, appending only the chars
                // actually read each time.
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                body = builder.toString()
            }
            return RefCounter(responseCode, body)
        } finally {
            stream?.close()
            connection?.disconnect()
        }
    }

    /**
     * Uses the default key prefix plus the canonical name, so local and anonymous classes, which
     * have no canonical name, are rejected.
     */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
    }

    /**
     * Returns the stored model when it is an instance of the class, first notifying a
     * requery-aware factory. Otherwise it creates a new model, passing this key in the extras, and
     * stores it under the key, replacing any entry of another type.
     */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>, key: String): T {
        val store = primary as ViewModelStore
        val viewModel = store.get(key)
        if (modelClass.isInstance(viewModel)) {
            (secondary as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        val extras = MutableCreationExtras(extra as CreationExtras)
        extras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = key
        // A factory that does not implement the extras-taking method throws AbstractMethodError,
        // so creation falls back to the one-argument create.
        val created = try {
            (secondary as ViewModelProvider.Factory).create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            (secondary as ViewModelProvider.Factory).create(modelClass)
        }
        store.put(key, created)
        return created
    }

    /**
     * Returns null when the provider is disabled, and also when the query throws, for example from
     * missing location permission; the failure is only logged at debug level.
     */
    fun findLastKnownLocation(provider: String): Location? {
        try {
            if ((secondary as LocationManager).isProviderEnabled(provider)) {
                return (secondary as LocationManager).getLastKnownLocation(provider)
            }
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
        }
        return null
    }

    /**
     * With null settings it returns a task that has already completed. Otherwise it starts logging
     * app exception events and sending reports, and returns a task that completes when both
     * finish.
     */
    override fun then(appSettingsData: AppSettings?): Task<Void> {
        if (appSettingsData == null) {
            android.util.Log.w(
                "FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.",
                null
            )
            return com.google.android.gms.tasks.Tasks.forResult<Void>(null)
        }
        val taskArray = arrayOfNulls<com.google.android.gms.tasks.Task<*>>(2)
        taskArray[0] = CrashController.logAppExceptionEvents((extra as CrashReportTask).controller)
        val crashTask = extra as CrashReportTask
        val coordinator = crashTask.controller.reportCoordinator
        // The string in secondary is passed only for on-demand reports, and the executor in
        // primary runs the sending.
        taskArray[1] = coordinator.sendReports(
            if (crashTask.onDemand) secondary as String? else null,
            primary as Executor
        )
        return com.google.android.gms.tasks.Tasks.whenAll(*taskArray)
    }

    /**
     * Type 5 prints the nine strengths of the variable in primary, then the variable itself; when
     * primary is null it prints "[ ] null".
     */
    override fun toString(): String {
        return when (type) {
            5 -> {
                val variable = primary as GoalVariable?
                var text = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        text = text + (primary as GoalVariable).strengths[i] + " "
                    }
                }
                text + "] " + (primary as GoalVariable?)
            }
            else -> super.toString()
        }
    }

    /**
     * A type 10 holder keeps its executor in primary; every other type is expected to keep it in
     * extra.
     */
    fun getExecutor(): java.util.concurrent.Executor{
        return  if(type == 10){
            primary as java.util.concurrent.Executor
        }else{
            extra as java.util.concurrent.Executor
        }
    }

    override fun getMainThreadExecutor(): Executor = getExecutor()

    override fun getSerialTaskExecutor(): SerialExecutor = primary as SerialTaskExecutor

    /**
     * Status codes 200 to 203 are treated as success and their body is parsed. Any other status is
     * logged as an error when level 6 is enabled and returns null. A body that cannot be parsed is
     * logged with its text and also returns null.
     */
    internal fun parseSettingsResponse(response: RefCounter): org.json.JSONObject? {
        val  status = response.count
        (extra as CrashLogger).logDetail("Settings response code was: $status")
        var settingsJson: JSONObject? = null
        if (status != 200 && status != 201 && status != 202 && status != 203) {
            val logger = extra as CrashLogger
            val message = "Settings request failed; (status: $status) from ${primary as String?}"
            if (logger.canLog(6)) {
                Log.e("FirebaseCrashlytics", message, null)
            }
        } else {
            val body = response.payload as String?
            try {
                settingsJson = JSONObject(body)
            } catch (e: Exception) {
                (extra as CrashLogger).logFailure("Failed to parse settings JSON from ${primary as String?}", e)
                (extra as CrashLogger).logFailure("Settings response $body", null)
            }
        }
        return settingsJson
    }

    /**
     * True only when both flags set by the owner constructor are set.
     */
    fun isFullyEnabled(): Boolean {
        return (primary as AtomicBoolean).get() && (secondary as AtomicBoolean).get()
    }
}
