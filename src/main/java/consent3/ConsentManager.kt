/*
 * Builds the consent pipeline from the region, GDPR, advertising, privacy and config states and
 * works out which ConsentStep comes next. The init block merges those sources into the debounced,
 * shared consentChanges stream and, while the initial check has not passed, republishes its
 * results on the steps subject until a step passing the step filter arrives. nextStep instead
 * reads the current states directly on each call. Session state changes run through a chain of
 * flow stages that ends in step actions on the shared coroutine scope. finishConsent pushes FINISH
 * into steps, and the companion helpers set analytics switches and request the region with a
 * timeout and fallback.
 */
package consent3

import activity.ActivityTracker
import app.consent.ccpa.CcpaManager as AdvertisingState
import consent.base.BaseConsentManager as AdvertisingStateApi
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import app.adid.LatProvider2 as ConfigProvider
import app.adid.LatProvider as ConfigProviderApi
import easyconsent.ConsentStatus
import easyconsent.RegionState
import app.privacy.ConsentManager as GdprState
import consent.base.BaseConsentManager as GdprStateApi
import app.privacy.ConsentStatus as GdprStatus
import app.ads2.Identification
import app.ads2.Identification as IdentificationApi
import consent3.AnalyticsConsentMapper
import network2.NetworkManager
import network2.NetworkProvider as NetworkManagerApi
import consent.base.BaseConsentManager as ConsentPreferences
import consent.base.BaseConsentManager as ConsentPreferencesApi
import app.consent9.ConsentState
import app.consent9.ConsentManager as PrivacyState
import consent.applies.ConsentSource
import consent.applies.Region
import consent.applies.AppliesProvider as RegionProvider
import consent.applies.AppliesSource as RegionProviderApi
import scope.holder.ScopeHolder as ConsentCoroutineScope
import app.session2.SessionTracker
import ad.flow.SyncFlagsRepository
import app.region.RegionProviders
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Tracks the consent related states and decides which consent step comes next.
 */
public class ConsentManager internal constructor(
  @JvmField public val settings: SyncFlagsRepository,
  public val consentStorage: RegionProviders,
  analyticsIds: Identification,
  public val regionState: RegionState,
  gdprState: GdprState,
  advertisingState: AdvertisingState,
  @JvmField public val privacyState: PrivacyState,
  consentPreferences: ConsentPreferences,
  regionProvider: RegionProvider,
  configProvider: ConfigProvider,
  sessionTracker: SessionTracker,
  public val activityTracker: ActivityTracker,
  public val consent: AdsManager,
  connectionManager: NetworkManager,
) {
  /**
   * The constructor parameters are stored under wider interface types, so members below cast
   * regionProvider, gdprState and connectionManager back to their concrete classes to reach
   * region, status and connection state.
   */
  public val analyticsIds: IdentificationApi = analyticsIds
  @JvmField public val gdprState: GdprStateApi = gdprState
  @JvmField public val advertisingState: AdvertisingStateApi = advertisingState
  public val consentPreferences: ConsentPreferencesApi = consentPreferences
  @JvmField public val regionProvider: RegionProviderApi = regionProvider
  @JvmField public val configProvider: ConfigProviderApi = configProvider
  public val connectionManager: NetworkManagerApi = connectionManager
  /** The consent and analytics data kept on this device, and the consent server's copy of it. */
  @JvmField public val userDataStore: UserDataStore = UserDataStore((analyticsIds as app.ads2.AdsManager).app)
  /**
   * Built from the same app object as userDataStore, plus the identification and connection
   * manager; both casts throw ClassCastException unless analyticsIds is an app.ads2.AdsManager.
   */
  @JvmField public val userDataService: UserDataService =
    UserDataService((analyticsIds as app.ads2.AdsManager).app, analyticsIds, connectionManager)
  public val privacyUpdates: Observable<Any>
  public val consentChanges: Observable<Any>
  /**
   * Created empty in init, so a subscriber gets nothing until the first step is pushed and
   * afterwards receives the latest step at once.
   */
  public val steps: BehaviorSubject<ConsentStep>
  /**
   * Both listeners start as no-op lambdas assigned in init.
   */
  public var easyConsentListener: () -> Unit
  public var adsConsentListener: () -> Unit

  init {
    val privacyChanges = privacyState.changes
    // startWith(Unit) makes the mapping run once right away, before privacyState reports any
    // change.
    privacyUpdates = privacyChanges.startWith(Unit).map { ConsentManagerCallback(this, 11)(it) }

    val configChanges = configProvider.flow
    // distinctUntilChanged drops repeated config and region values, so only real changes reach the
    // merge.
    val configUpdates = configChanges.distinctUntilChanged().map { ConsentLambdas.configMapper(it) }
    val regionChanges = regionProvider.appliesState
    val regionUpdates = regionChanges.distinctUntilChanged().map { ConsentLambdas.regionMapper(it) }
    // Any of the five sources, plus one initial Unit, triggers a recompute; debounce collapses
    // bursts, e.g. region and GDPR changes 40 ms apart yield one emission 100 ms after the later
    // one.
    val mergedChanges = Observable.merge(
      listOf(
        configUpdates,
        regionUpdates,
        gdprState.changes,
        advertisingState.changes,
        privacyChanges,
      )
    ).startWith(Unit).debounce(100L, TimeUnit.MILLISECONDS)
    // share() lets the subscribers below use one subscription to the merged sources while any of
    // them is active, instead of one per subscriber.
    consentChanges = mergedChanges.map { ConsentManagerCallback(this, 8)(it) }.share()
    steps = BehaviorSubject.create()
    easyConsentListener = {}
    adsConsentListener = {}

    // The flag is read once as a snapshot; the subscriptions it gates exist only when the check
    // had not passed at construction.
    val initialCheckPassed = settings.observeInitialCheckPassed().get() as Boolean
    if (!initialCheckPassed) {
      val filteredSteps = steps.filter { ConsentLambdas.stepFilter(it) }
      // Reacts once, to the first step that passes the step filter, and then unsubscribes.
      filteredSteps.firstOrError().subscribeBy(onSuccess = { ConsentManagerCallback(this, 0)(it) })
    }
    // Until then the steps follow the step that the consent states lead to (a first launch's
    // consent screens read it from steps).
    if (!initialCheckPassed) {
      // takeUntil ends this forwarding as soon as a filtered step appears on steps, which may be
      // one this subscription pushed itself.
      consentChanges.takeUntil(steps.filter { ConsentLambdas.stepFilter(it) }).subscribeBy(onNext = { steps.onNext(it as ConsentStep) })
    }

    // Each stage wraps the previous flow, so the order of these lines is the order values are
    // processed in; nothing runs until launchIn starts collecting on the shared scope.
    val sessionFlow = sessionTracker.observeState()
    val sessionEvents = ConsentFlowSelector(sessionFlow, this, 0)
    val startedSessions = sessionEvents.onEach(ConsentSessionLambda(2))
    val regionSteps = ConsentFlowSelector(startedSessions, this, 2)
    val pendingSteps = ConsentFlowSelector(regionSteps, this, 1)
    val stepActions = pendingSteps.onEach(ConsentStepLambda(this))
    val coroutineScope = ConsentCoroutineScope.scope
    stepActions.launchIn(coroutineScope)

    // Values passing the check of callback 6 are handled by callback 7; the next subscription uses
    // skip(1) to leave out the first distinct region and handle only later changes.
    regionChanges.filter { ConsentManagerCallback(this, 6)(it) as Boolean }
      .subscribeBy(onNext = { ConsentManagerCallback(this, 7)(it) })
    regionChanges.distinctUntilChanged().skip(1).subscribeBy(onNext = { ConsentManagerCallback(this, 1)(it) })
    val privacyStart = privacyChanges.startWith(Unit)
    // Thanks to startWith(Unit) the privacy check is evaluated once immediately and then on every
    // privacy change.
    privacyStart.filter { ConsentManagerCallback(this, 2)(it) as Boolean }
      .subscribeBy(onNext = { ConsentManagerCallback(this, 3)(it) })
    val initialCheckChanges = settings.observeInitialCheckPassed().asObservable()
    val initialCheckFilter = initialCheckChanges.filter { ConsentLambdas.initialCheckFilter(it) }
    // Runs the action once, when the flag first emits a value passing the filter; ignoreElement
    // turns that value into plain completion.
    initialCheckFilter.firstOrError().ignoreElement().subscribeBy(onComplete = { ConsentManagerAction(this, 0).run() })
    // skip(1) leaves out the first config value, so only later distinct changes reach the
    // callback.
    configChanges.distinctUntilChanged().skip(1).subscribeBy(onNext = { ConsentManagerCallback(this, 4)(it) })
    // The flag is re-read here; distinctUntilChanged keeps repeated flag values from reaching the
    // filter.
    if (!(settings.observeInitialCheckPassed().get() as Boolean)) {
      val distinctInitialCheck = settings.observeInitialCheckPassed().asObservable().distinctUntilChanged()
      val passedFilter = distinctInitialCheck.filter { ConsentLambdas.initialCheckChangeFilter(it) }
      passedFilter.firstOrError().subscribeBy(onSuccess = { ConsentManagerCallback(this, 5)(it) })
    }
    // Set up only when offline at construction; every later state that reports connected runs
    // ConnectionRestoredLambda, not just the first.
    if (!connectionManager.isConnected) {
      val connectionStates = connectionManager.getStateFlow()
      val connectionEvents = connectionStates.filter { it.isConnected }
      connectionEvents.onEach(ConnectionRestoredLambda(this)).launchIn(coroutineScope)
    }
  }

  /**
   * True only in the EU with an unknown GDPR status, and only if online or the region came from
   * the server; e.g. EU, UNKNOWN, offline and MANUAL source give false.
   */
  public val isConsentRequired: Boolean
    get() = (regionProvider as RegionProvider).region == Region.EU
        && (gdprState as GdprState).status == GdprStatus.UNKNOWN
        && ((connectionManager as NetworkManager).isConnected ||
        (regionProvider as RegionProvider).regionSource == ConsentSource.SERVER)

  /**
   * Unknown regionState leads to SHOW_EASY_CONSENT; otherwise FINISH only if privacy consent is
   * not pending (no GDPR region, known status, or offline with a non-server region) and consent is
   * not required or the initial check passed, else SHOW_ADS_CONSENT; e.g. GDPR region, UNKNOWN
   * status, online gives SHOW_ADS_CONSENT.
   */
  public val nextStep: ConsentStep
    get() {
      var step: ConsentStep
      if (regionState.status == ConsentStatus.UNKNOWN) {
        step = ConsentStep.SHOW_EASY_CONSENT
      } else {
        step = ConsentStep.SHOW_ADS_CONSENT
        if (!privacyState.isGdprRegion() ||
          privacyState.status != ConsentState.UNKNOWN ||
          !(connectionManager as NetworkManager).isConnected &&
          (regionProvider as RegionProvider).regionSource != ConsentSource.SERVER
        ) {
          if (!isConsentRequired || isInitialCheckPassed()) {
            step = ConsentStep.FINISH
          }
        }
      }
      return step
    }

  /**
   * Reads the flag afresh on every call rather than caching it.
   */
  public fun isInitialCheckPassed(): Boolean =
    settings.observeInitialCheckPassed().get() as Boolean

  public fun finishConsent() {
    val logger = AnalyticsConsentMapper.logger
    val level = Level.CONFIG
    if (logger.enabled) {
      logger.delegate.log(level, "[ConsentManager] final consent provided")
    }
    // Every subscriber of steps, and any later one through the BehaviorSubject, sees FINISH as the
    // latest step.
    steps.onNext(ConsentStep.FINISH)
  }

  public companion object {
    private const val REQUEST_TIMEOUT_MS = 3000L

    /**
     * Skips the update when the region was set manually and e-privacy consent is unknown;
     * otherwise a GDPR region enables Adjust and Firebase only as far as the privacy state allows
     * each, and any other region enables both.
     */
    @JvmStatic
    public fun updateIds(manager: ConsentManager) {
      val regionSource = (manager.regionProvider as RegionProvider).regionSource
      val privacyState = manager.privacyState
      val loggerEvent = Level.CONFIG
      val logger = AnalyticsConsentMapper.logger

      if (regionSource == ConsentSource.MANUAL && privacyState.status == ConsentState.UNKNOWN) {
        if (logger.enabled) {
          logger.delegate.log(
            loggerEvent,
            "[ConsentManager] Skip IDs update: region was detected manually & e-privacy consent state is unknown"
          )
        }
      } else {
        if (logger.enabled) {
          val gdprStatus = (manager.gdprState as GdprState).status
          val privacyStatus = privacyState.status
          logger.delegate.log(
            loggerEvent,
            "[ConsentManager] Update identification IDs. Gdpr: $gdprStatus. Privacy: $privacyStatus"
          )
        }

        //if region is gdpr
        if (privacyState.isGdprRegion()) {
          val adjustAllowed = privacyState.isAnalyticsAllowed(AnalyticsData.ADJUST)
          val analyticsIds = manager.analyticsIds as Identification
          analyticsIds.adjustEnabled.set(adjustAllowed)
          val firebaseAllowed = privacyState.isAnalyticsAllowed(AnalyticsData.FIREBASE)
          analyticsIds.firebaseEnabled.set(firebaseAllowed)
        } else {
          val analyticsIds = manager.analyticsIds as Identification
          analyticsIds.adjustEnabled.set(true)
          analyticsIds.firebaseEnabled.set(true)
        }
      }
    }

    /**
     * A failed or timed-out request is replaced by the RegionFallback value, so the returned
     * Completable still completes, and ConsentManagerCallback(manager, 10) receives the real or
     * fallback region first.
     */
    @JvmStatic
    public fun detectRegion(manager: ConsentManager): Completable {
      val logger = AnalyticsConsentMapper.logger
      val level = Level.FINE
      if (logger.enabled) {
        logger.delegate.log(level, "[ConsentManager] try detect region with timeout=${REQUEST_TIMEOUT_MS}ms")
      }
      val request = (manager.regionProvider as RegionProvider).requestRegion()
        .timeout(REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
      val withFallback = request.onErrorReturn(RegionFallback(manager, 1))
      return withFallback.doOnSuccess { ConsentManagerCallback(manager, 10)(it) }.ignoreElement()
    }
  }
}
