package consent3

import activity.ActivityTracker
import ads.AdvertisingState
import ads.AdvertisingStateApi
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.moloco.sdk.internal.publisher.nativead.i_2
import config.ConfigProvider
import config.ConfigProviderApi
import easyconsent.ConsentStatus
import easyconsent.RegionState
import gdpr.GdprState
import gdpr.GdprStateApi
import gdpr.GdprStatus
import hg.F_2
import app.ads2.Identification
import identification.IdentificationApi
import consent3.AnalyticsConsentMapper
import network2.NetworkManager
import network.NetworkManagerApi
import preferences.ConsentPreferences
import preferences.ConsentPreferencesApi
import privacy.ConsentState
import privacy.PrivacyState
import region.ConsentSource
import consent.applies.Region
import region.RegionProvider
import region.RegionProviderApi
import scope.ConsentCoroutineScope
import app.session2.SessionTracker
import session.SessionTrackerImpl
import ad.flow.SyncFlagsRepository
import app.region.RegionProviders
import xf.L_2
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Tracks the consent related states and decides which consent step comes next.
 */
public class ConsentManager(
  public val settings: SyncFlagsRepository,
  public val consentStorage: RegionProviders,
  analyticsIds: Identification,
  public val regionState: RegionState,
  gdprState: GdprState,
  advertisingState: AdvertisingState,
  public val privacyState: PrivacyState,
  consentPreferences: ConsentPreferences,
  regionProvider: RegionProvider,
  configProvider: ConfigProvider,
  sessionTracker: SessionTracker,
  public val activityTracker: ActivityTracker,
  public val consent: AdsManager,
  connectionManager: NetworkManager,
) {
  /**
   * Each field keeps the concrete constructor argument under its Api type, so the casts back to
   * RegionProvider, GdprState, NetworkManager or Identification in this class always succeed.
   */
  public val analyticsIds: IdentificationApi = analyticsIds
  public val gdprState: GdprStateApi = gdprState
  public val advertisingState: AdvertisingStateApi = advertisingState
  public val consentPreferences: ConsentPreferencesApi = consentPreferences
  public val regionProvider: RegionProviderApi = regionProvider
  public val configProvider: ConfigProviderApi = configProvider
  public val connectionManager: NetworkManagerApi = connectionManager
  public val privacyUpdates: L_2
  public val consentChanges: xf.m_2
  public val steps: Jf.b_2
  public var easyConsentListener: b9.b_2
  public var adsConsentListener: b9.b_2

  init {
    val privacyChanges = privacyState.stateChanges
    privacyUpdates = L_2(privacyChanges.r(Unit), K7.b_2(13, ConsentManagerCallback(this, 11)), 0)

    val configChanges = configProvider.configChanges
    val configUpdates = L_2(configChanges.q(), K7.b_2(14, ConsentLambdas.configMapper), 0)
    val regionChanges = regionProvider.regionChanges
    val regionUpdates = L_2(regionChanges.q(), K7.b_2(15, ConsentLambdas.regionMapper), 0)
    // Config, region, GDPR, advertising and privacy changes are merged into one stream that feeds
    // consentChanges. The config and region streams first pass through their mappers.
    val mergedChanges = jf.m_2.n(
      listOf(
        configUpdates,
        regionUpdates,
        gdprState.stateChanges,
        advertisingState.stateChanges,
        privacyChanges,
      )
    ).r(Unit).i(100L, TimeUnit.MILLISECONDS)
    consentChanges = L_2(mergedChanges, K7.b_2(16, ConsentManagerCallback(this, 8)), 0).j()
    steps = Jf.b_2()
    easyConsentListener = C0.n_2(1)
    adsConsentListener = C0.n_2(0)

    // This is read once, at construction. If the check passes later, the subscription guarded by
    // this value is never added.
    val initialCheckPassed = settings.observeInitialCheckPassed().get() as Boolean
    val errorHandler = Hf.b_2.f
    if (!initialCheckPassed) {
      val filteredSteps = xf.t_2(steps, K7.b_2(28, ConsentLambdas.stepFilter), 0)
      i_2.U0(xf.q_2(filteredSteps), errorHandler, ConsentManagerCallback(this, 0))
    }

    // Session events pass through stage variants 0, 2 and 1, in that order, before
    // ConsentStepLambda acts on each step.
    val sessionFlow = (sessionTracker as SessionTrackerImpl).asFlow()
    val sessionEvents = ConsentFlowStage(sessionFlow, this, 0)
    val startedSessions = F_2.A0(ConsentSessionLambda(2, null), sessionEvents)
    val regionSteps = ConsentFlowStage(startedSessions, this, 2)
    val pendingSteps = ConsentFlowStage(regionSteps, this, 1)
    val stepActions = F_2.A0(ConsentStepLambda(this, null), pendingSteps)
    val coroutineScope = ConsentCoroutineScope.scope
    F_2.s0(stepActions, coroutineScope)

    val regionFilter = K7.b_2(29, ConsentManagerCallback(this, 6))
    i_2.W0(xf.t_2(regionChanges, regionFilter, 0), null, ConsentManagerCallback(this, 7), 3)
    i_2.W0(regionChanges.q().j(), null, ConsentManagerCallback(this, 1), 3)
    val privacyStart = privacyChanges.r(Unit)
    val privacyFilter = com.adjust.sdk.b_2(0, ConsentManagerCallback(this, 2))
    i_2.W0(xf.t_2(privacyStart, privacyFilter, 1), null, ConsentManagerCallback(this, 3), 3)
    val initialCheckChanges = settings.observeInitialCheckPassed().asObservable()
    val initialCheckFilter = xf.t_2(initialCheckChanges, K7.b_2(26, ConsentLambdas.initialCheckFilter), 0)
    i_2.T0(xf.q_2(initialCheckFilter).d(), errorHandler, ConsentManagerAction(this, 0))
    i_2.W0(configChanges.q().j(), null, ConsentManagerCallback(this, 4), 3)
    if (!(settings.observeInitialCheckPassed().get() as Boolean)) {
      val distinctInitialCheck = settings.observeInitialCheckPassed().asObservable().q()
      val passedFilter = xf.t_2(
        distinctInitialCheck,
        com.adjust.sdk.b_2(1, ConsentLambdas.initialCheckChangeFilter),
        0,
      )
      i_2.U0(xf.q_2(passedFilter), errorHandler, ConsentManagerCallback(this, 5))
    }
    // Connection-restore handling is wired only when the device is offline at construction. A
    // manager built while online never adds it.
    if (!connectionManager.isConnected()) {
      val connectionStates = connectionManager.connectionFlow()
      val connectionEvents = p4.w_2(connectionStates, 17)
      F_2.s0(F_2.A0(ConnectionRestoredLambda(this, null), connectionEvents), coroutineScope)
    }
  }

  /**
   * Consent is required only for an EU region with GDPR status UNKNOWN, and only if online or the
   * region came from the server. Offline with a region from any other source gives false.
   */
  public val isConsentRequired: Boolean
    get() = (regionProvider as RegionProvider).getRegion() == Region.EU
        && (gdprState as GdprState).getStatus() == GdprStatus.UNKNOWN
        && ((connectionManager as NetworkManager).isConnected() ||
        (regionProvider as RegionProvider).getRegionSource() == ConsentSource.SERVER)

  public val nextStep: ConsentStep
    get() {
      var step: ConsentStep
      // An unknown region state always leads to easy consent, whatever the other states are.
      if (regionState.getCurrentState() == ConsentStatus.UNKNOWN) {
        step = ConsentStep.SHOW_EASY_CONSENT
      } else {
        step = ConsentStep.SHOW_ADS_CONSENT
        // && binds tighter than ||, so the third clause means offline and the region source is not
        // SERVER. Any of the three clauses, plus consent not required or the initial check passed,
        // gives FINISH. Otherwise the step stays at ads consent.
        if (!privacyState.isGdprRegion() ||
          privacyState.getCurrentState() != ConsentState.UNKNOWN ||
          !(connectionManager as NetworkManager).isConnected() &&
          (regionProvider as RegionProvider).getRegionSource() != ConsentSource.SERVER
        ) {
          // Outside the GDPR region with the initial check not passed, this finishes only if
          // isConsentRequired is false.
          if (!isConsentRequired || isInitialCheckPassed()) {
            step = ConsentStep.FINISH
          }
        }
      }
      return step
    }

  public fun isInitialCheckPassed(): Boolean =
    settings.observeInitialCheckPassed().get() as Boolean

  public fun finishConsent() {
    val logger = AnalyticsConsentMapper.logger
    val level = Level.CONFIG
    if (logger.enabled) {
      logger.delegate.log(level, "[ConsentManager] final consent provided")
    }
    // Hands FINISH to steps directly, without consulting nextStep.
    steps.b(ConsentStep.FINISH)
  }

  public companion object {
    private const val REQUEST_TIMEOUT_MS = 3000L

    @JvmStatic
    public fun updateIds(manager: ConsentManager) {
      val regionSource = (manager.regionProvider as RegionProvider).getRegionSource()
      val privacyState = manager.privacyState
      val loggerEvent = Level.CONFIG
      val logger = AnalyticsConsentMapper.logger

      // A manual region with an unknown e-privacy state leaves both analytics flags untouched.
      if (regionSource == ConsentSource.MANUAL && privacyState.getCurrentState() == ConsentState.UNKNOWN) {
        if (logger.enabled) {
          logger.delegate.log(
            loggerEvent,
            "[ConsentManager] Skip IDs update: region was detected manually & e-privacy consent state is unknown"
          )
        }
      } else {
        if (logger.enabled) {
          val gdprStatus = (manager.gdprState as GdprState).getStatus()
          val privacyStatus = privacyState.getCurrentState()
          logger.delegate.log(
            loggerEvent,
            "[ConsentManager] Update identification IDs. Gdpr: $gdprStatus. Privacy: $privacyStatus"
          )
        }

        //if region is gdpr
        if (privacyState.isGdprRegion()) {
          // Within GDPR each flag follows its own analytics permission. Outside it, both are
          // forced on.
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

    @JvmStatic
    public fun detectRegion(manager: ConsentManager): tf.g_2 {
      val logger = AnalyticsConsentMapper.logger
      val level = Level.FINE
      if (logger.enabled) {
        logger.delegate.log(level, "[ConsentManager] try detect region with timeout=${REQUEST_TIMEOUT_MS}ms")
      }
      // This uses REQUEST_TIMEOUT_MS (3000) where RegionUpdateFlow uses 1000. The request is
      // paired with RegionFallback(manager, 1) before the result is returned.
      val request = (manager.regionProvider as RegionProvider).updateRegion()
        .k(REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
      val withFallback = tf.s_2(request, RegionFallback(manager, 1), null, 1)
      return yf.h_2(withFallback, z7.e_2(14, ConsentManagerCallback(manager, 10)), 1).d()
    }
  }
}
