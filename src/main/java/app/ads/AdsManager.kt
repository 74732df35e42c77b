package app.ads

import adapters.RxFunctionAdapter
import android.app.Application
import android.os.Build
import android.util.Log
import app.ads3.EasyAdsLogger
import app.ads3.EasyAdsSilentLogger
import app.core.CompositeHandler
import app.core2.AppComponents
import app.placement.Placement2
import app.subscriptions.SwitchableSource
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import consent3.AdsComponent
import consent3.ConsentPredicate
import mediation.MediationController
import rxutil.CombinedSource
import signals.InitResultSubject
import state.StateHolder
import verifier.HuaweiVerifier
import java.util.logging.Level

/**
 * Gates analytics and ad calls on two init states. Any call made while a state is not 2 is
 * dropped, not queued.
 */
class AdsManager(
    private val application: Application?,
) : AdSource {
    private val initSignal = InitResultSubject()

    /**
     * Both states start at 0, so every gated call returns its fallback until the init pipeline
     * moves them on.
     */
    private var analyticsInitState: Int by StateHolder(0)
    var adsInitState: Int by StateHolder(0)

    private val remoteConfig = CompositeHandler(application, 7)

    private val component: AppComponents by lazy { AppComponents(application) }
    private val fallbackLazy = lazy(FallbackInitializer.INSTANCE)

    @Volatile
    private lateinit var analyticsController: AnalyticsControllerImpl
    private lateinit var adsManagerComponent: AdsComponent
    private lateinit var mediationController: MediationController

    /**
     * Insertion order is kept, so iteration always visits rewarded, interstitial, promo and then
     * banner.
     */
    private val adTypeMap: LinkedHashMap<AdType, SwitchableSource>

    init {
        adTypeMap = linkedMapOf(
            AdType.REWARDED to SwitchableSource(),
            AdType.INTERSTITIAL to SwitchableSource(),
            AdType.PROMO_MAIN to SwitchableSource(),
            AdType.BANNER to SwitchableSource()
        )

        // Errors from the device-specific step are logged and swallowed, so constructing the
        // manager does not fail because of it.
        runCatching {
            applyHuaweiVerifierFix(application)
        }.exceptionOrNull()?.let { error ->
            val log = EasyAdsLogger.DEFAULT
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "AdsManagerTools init error: ${error.message}", error)
            }
        }

        EasyAdsSilentLogger.DEFAULT.changeLogLevel(Level.OFF)

        // Init pipeline: init action, then consent state combined with the "disable_ads_purchased" flag
        val initCompletable = tf.g_2(InitAction(this, 0), 1).k(If.e_2.b)
        val consentChanges = component.consent.manager.state.preferences.changes().asObservable()
        val consentFiltered = xf.t_2(consentChanges, RxFunctionAdapter(26, ConsentPredicate.INSTANCE), 0)
        val afterConsent = initCompletable.c(xf.q_2(consentFiltered).d())
        val disableAdsPurchased = remoteConfig.store.preference("disable_ads_purchased").observe()
        val combined = CombinedSource(1, afterConsent, disableAdsPurchased)
        val mapped = xf.t_2(combined, RxFunctionAdapter(2, AdsManagerCallback(this, 0)), 0).o(If.e_2.c)
        val withNext = xf.o_2(mapped, com.adjust.sdk.a_2(4, AdsManagerCallback(this, 1)), qf.f_2.d, qf.f_2.c)
        xf.o_2(withNext, qf.f_2.d, com.adjust.sdk.a_2(5, AdsManagerCallback(this, 2)), qf.f_2.c)
            .p(false)
            .o(kf.c_2.a())
            .u(com.adjust.sdk.a_2(6, AdsManagerCallback(this, 3)))
    }

    override fun getState(): Int {
        return component.stateController.getState()
    }

    override fun reset() {
        component.stateController.reset()
    }

    override fun setState(state: Int) {
        component.stateController.setState(state)
    }

    override fun trackEvent(eventKey: String?) {
        // Unless the analytics state is 2 the event is discarded; nothing is buffered for later.
        if (isAdsReady(analyticsInitState)) {
            analyticsController.trackEvent(eventKey)
        }
    }

    override fun getFirstTimestamp(): Long {
        // -1 means the timestamp is unavailable. It is returned for every state except 2,
        // including unknown values.
        return if (isAdsReady(analyticsInitState))
            analyticsController.sessionTracker.getFirstTimestamp()
        else
            -1L
    }

    override fun getLastTimestamp(): Long {
        return if (isAdsReady(analyticsInitState))
            analyticsController.sessionTracker.getLastTimestamp()
        else
            -1L
    }

    override fun getFlags(): Int {
        return component.stateController.getFlags()
    }

    fun getComponent(): AppComponents = component

    fun loadAd(
        placement: String,
        bannerPlacement: Placement2?,
        adAmount: Int
    ) {
        // The banner request is silently skipped unless the ads state is 2.
        if (isAdsReady(adsInitState)) {
            adsManagerComponent.bannerManager.show(placement, bannerPlacement, adAmount)
        }
    }

    companion object {

        @JvmStatic
        fun applyHuaweiVerifierFix(application: Application?) {
            // The manufacturer match ignores case, and API 28 and above skip the step entirely.
            if (Build.MANUFACTURER.equals("huawei", true) && Build.VERSION.SDK_INT < 28) {
                val log = EasyAdsLogger.DEFAULT
                if (log.enabled) {
                    log.logger.log(Level.FINE, "Apply Huawei Verifier fix")
                }
                try {
                    if (application != null) {
                        // The application's base context is passed, not the application itself.
                        HuaweiVerifier.install(application.baseContext)
                    } else {
                        // A null application only logs a warning and the step is skipped.
                        Log.w(HuaweiVerifier::class.java.simpleName, "application is null ！！！")
                    }
                } catch (t: Throwable) {
                    // failures of the fix are ignored
                }
            }
        }

        @JvmStatic
        fun isAdsReady(adsState: Int): Boolean {
            // Only 2 returns true. State 0 logs SEVERE because the API was touched too early, 1
            // and 3 are expected skips logged at FINE, and any other value logs WARNING. For
            // example, isAdsReady(3) returns false and logs "init error".
            return when (adsState) {
                // initialization not finished yet
                0 -> {
                    val log = EasyAdsLogger.DEFAULT
                    if (log.enabled) {
                        log.logger.log(
                            Level.SEVERE,
                            "Ads API can't be touched before initialization process will complete!\n" +
                                    "Please, check your integration!"
                        )
                    }
                    false
                }
                // ads disabled
                1 -> {
                    val log = EasyAdsLogger.DEFAULT
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "Ads API call skipped, ads disabled")
                    }
                    false
                }
                // ready
                2 -> true
                // init error
                3 -> {
                    val log = EasyAdsLogger.DEFAULT
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "Ads API call skipped, init error")
                    }
                    false
                }
                else -> {
                    val log = EasyAdsLogger.DEFAULT
                    if (log.enabled) {
                        log.logger.log(Level.WARNING, "Unknown state: $adsState")
                    }
                    false
                }
            }
        }
    }
}
