/*
 * Holds the process-wide ads state: it builds the shared components lazily, keeps one switchable
 * source per ad type and starts an Rx init pipeline in its constructor. The pipeline runs an init
 * task, waits for consent, then follows the disable_ads_purchased preference and feeds each value
 * to callbacks that receive this instance. Two Int states, one for analytics and one for ads, gate
 * the public calls through isAdsReady, which lets only state 2 through. State and flag calls go
 * straight to the component's stateController, and the companion holds a single instance built
 * from the Application.
 */
package app.ads

import billing2.FunctionAdapter as RxFunctionAdapter
import android.app.Application
import android.os.Build
import android.util.Log
import app.abtest.AbTestApi
import app.abtest.AbTestManager
import app.ads.AdsInitCallback as AdsManagerCallback
import app.ads.config4.ConfigManager
import app.ads2.Identification
import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import app.ads3.AdsSilentLogger as EasyAdsSilentLogger
import app.core.CompositeHandler
import app.core2.AppComponents
import app.jaltevo.JalteVoStore
import app.money.AppLifecycleTracker
import app.placement.Placement2
import app.settings2.AdSettings2
import app.subscriptions.SwitchableSource
import com.adjust.sdk.LambdaConsumer
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import consent.ConsentState
import consent3.AdsComponent
import consent3.ConsentPredicate
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lifecycle2.LifecycleImpl
import mediation.MediationController
import monitor.ThreadMonitor
import network2.NetworkManager
import prefs.PreferenceModule
import singleton.SingletonHolder
import subjects.InitResultSubject
import state.StateHolder
import verifier.HuaweiVerifier
import java.util.logging.Level

class AdsManager(
    private val application: Application,
) : AdSource {
    val initSignal = InitResultSubject()

    /**
     * Both states start at 0, which isAdsReady treats as initialization not finished. trackEvent
     * and the timestamp getters read analyticsInitState, while loadAd reads adsInitState.
     */
    internal var analyticsInitState: Int by StateHolder(0)
    var adsInitState: Int by StateHolder(0)

    private val remoteConfig = CompositeHandler(application, 7)

    /**
     * The process-wide parts the ads module is built from, read from their singletons (startup
     * creates them first).
     */
    internal val component: AppComponents by lazy {
        // The cast fails if the lifecycle singleton is not a LifecycleImpl. One AdSettings2
        // instance is shared by the components and the JalteVoStore.
        val lifecycle = LifecycleImpl.get() as LifecycleImpl
        val settings = AdSettings2(application)
        AppComponents(
            application,
            settings,
            NetworkManager.instanceHolder.get(application),
            lifecycle.applicationTracker as AppLifecycleTracker,
            lifecycle.activityTracker,
            lifecycle.sessionTracker,
            consent3.AdsManager.getInstance(application),
            ThreadMonitor.getInstance(application),
            ConsentState(),
            ConfigManager.getInstance(application),
            AbTestManager.getInstance(application) as AbTestApi,
            JalteVoStore(settings),
            Identification.instance,
            lifecycle.sessionRelayTracker,
        )
    }
    internal val fallbackLazy = lazy(AdsManagerAnalyticsFactory)

    /**
     * Reading this lateinit before assignment throws. The public calls read it only after
     * isAdsReady(analyticsInitState) returns true.
     */
    @Volatile
    internal lateinit var analyticsController: AnalyticsControllerImpl
    private lateinit var adsManagerComponent: AdsComponent
    internal lateinit var mediationController: MediationController

    /**
     * linkedMapOf keeps insertion order, so iteration goes rewarded, interstitial, main promo,
     * then banner.
     */
    internal val adTypeMap: LinkedHashMap<AdType, SwitchableSource>

    init {
        adTypeMap = linkedMapOf(
            AdType.REWARDED to SwitchableSource(),
            AdType.INTERSTITIAL to SwitchableSource(),
            AdType.PROMO_MAIN to SwitchableSource(),
            AdType.BANNER to SwitchableSource()
        )

        // Any error from the Huawei fix is logged at SEVERE and swallowed, so construction
        // continues.
        runCatching {
            applyHuaweiVerifierFix(application)
        }.exceptionOrNull()?.let { error ->
            val log = EasyAdsLogger
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "AdsManagerTools init error: ${error.message}", error)
            }
        }

        EasyAdsSilentLogger.DEFAULT.setLevel(Level.OFF)

        // Init pipeline: init action, then consent state combined with the "disable_ads_purchased" flag
        val initCompletable = Completable.fromAction(TaskRunnable(this, 0)).subscribeOn(Schedulers.computation())
        // Reading component here forces the lazy components to be built during construction.
        val consentChanges = component.adsManager.consentModule.consentSettings.settings.observeInitialCheckPassed().asObservable()
        val consentFiltered = consentChanges.filter(RxFunctionAdapter(26, ConsentPredicate.INSTANCE))
        // firstOrError takes only the first consent value that passes the predicate. If that
        // stream ends without one, the resulting error reaches doOnError and the chain emits
        // false.
        val afterConsent = initCompletable.andThen(consentFiltered.firstOrError().ignoreElement())
        val disableAdsPurchased = (remoteConfig.store as PreferenceModule).getPreference("disable_ads_purchased").asObservable()
        // After consent, the chain keeps following the preference, so every later change of
        // disable_ads_purchased passes through the filter and callbacks again.
        val combined = afterConsent.andThen(disableAdsPurchased)
        // Values that pass the filter move to the io scheduler for the next callback. The final
        // consumer runs on the main thread.
        val mapped = combined.filter(RxFunctionAdapter(2, AdsManagerCallback(this, 0))).observeOn(Schedulers.io())
        val withNext = mapped.doOnNext(LambdaConsumer(4, AdsManagerCallback(this, 1)))
        // Any error goes to the error callback and is then replaced by a single false that
        // completes the stream, so the main-thread consumer sees false once and nothing after it.
        withNext.doOnError(LambdaConsumer(5, AdsManagerCallback(this, 2)))
            .onErrorReturnItem(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LambdaConsumer(6, AdsManagerCallback(this, 3)))
    }

    override fun getState(): Int {
        // This call, like reset, setState and getFlags, goes to the component's stateController
        // without any readiness check.
        return component.stateController.getState()
    }

    override fun reset() {
        component.stateController.reset()
    }

    override fun setState(state: Int) {
        component.stateController.setState(state)
    }

    override fun trackEvent(eventKey: String?) {
        // When analytics is not ready the event is dropped, and isAdsReady logs the reason.
        if (isAdsReady(analyticsInitState)) {
            analyticsController.trackEvent(eventKey)
        }
    }

    override fun getFirstTimestamp(): Long {
        // Returns -1 in place of a timestamp when analytics is not ready, and getLastTimestamp
        // does the same.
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
        bannerPlacement: Placement2,
        adAmount: Int
    ) {
        // The request is ignored unless adsInitState is 2, and mediationController is read only
        // after that check passes.
        if (isAdsReady(adsInitState)) {
            mediationController.bannerManager.show(placement, bannerPlacement, adAmount)
        }
    }

    /** The instance is built once from the Application (AppInitFactory) and read with get(). */
    companion object : SingletonHolder<AdsManager, Application>(AppInitFactory.factory) {

        @JvmStatic
        fun applyHuaweiVerifierFix(application: Application?) {
            // Applies only to Huawei devices, matched case-insensitively, below API 28. On any
            // other device the method does nothing.
            if (Build.MANUFACTURER.equals("huawei", true) && Build.VERSION.SDK_INT < 28) {
                val log = EasyAdsLogger
                if (log.enabled) {
                    log.logger.log(Level.FINE, "Apply Huawei Verifier fix")
                }
                try {
                    // With a null application nothing is installed, and only a warning is logged.
                    if (application != null) {
                        HuaweiVerifier.install(application.baseContext)
                    } else {
                        Log.w(HuaweiVerifier::class.java.simpleName, "application is null ！！！")
                    }
                } catch (t: Throwable) {
                    // failures of the fix are ignored
                }
            }
        }

        @JvmStatic
        fun isAdsReady(adsState: Int): Boolean {
            // Only state 2 returns true. Every other value returns false after a log line: for
            // example, 5 logs Unknown state: 5 at WARNING. State 0 logs at SEVERE because it means
            // the API was called before initialization completed.
            return when (adsState) {
                // initialization not finished yet
                0 -> {
                    val log = EasyAdsLogger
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
                    val log = EasyAdsLogger
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "Ads API call skipped, ads disabled")
                    }
                    false
                }
                // ready
                2 -> true
                // init error
                3 -> {
                    val log = EasyAdsLogger
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "Ads API call skipped, init error")
                    }
                    false
                }
                else -> {
                    val log = EasyAdsLogger
                    if (log.enabled) {
                        log.logger.log(Level.WARNING, "Unknown state: $adsState")
                    }
                    false
                }
            }
        }
    }
}
