/*
 * Runs the MAX mediator side of an interstitial request under AdMediator. loadAd chooses a floor
 * and builds one MaxInterstitialAd with a MaxRevenueListener and an InterstitialLoadListener2. It
 * then sets extra parameters, lets the optional Amazon adapter add its request and starts the
 * load. The result arrives later, when InterstitialLoadListener2 calls completeWith; that listener
 * reads this loader's public configs, clock, trackers and price ceiling, and may set lastError.
 * onLoadFinished offers a failure result and destroys the ad only when forced.
 */
package ads

import android.app.Activity
import ads.interrupt.AdMediator
import app.ads.AdFormat
import app.ads.BidSource
import app.ads.config.MediatorConfig
import app.ads.impression.ImpressionId
import app.floor.CustomFloorData
import app.mediator.InterstitialMediatorParams
import app.maxconfig.MaxMediatorConfig as InterMediatorConfig
import app.maxconfig.MaxBiddingConfigImpl
import applovin.amazon.bridge.AmazonMaxAdapter
import app.consent.ConsentState
import com.applovin.mediation.ads.MaxInterstitialAd
import ad.mediation.AdEventListener
import app.tracking.AdEventTracker
import events.AdTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.money.AppLifecycleTracker as AppStateProvider
import pricing.PriceCeilingProvider

internal class MaxMediatorInterstitialLoader(
    private val activity: Activity,
    val adConfig: InterMediatorConfig,
    val biddingConfig: MaxBiddingConfigImpl,
    val priceCeiling: PriceCeilingProvider,
    val loggerDi: AdEventTracker,
    val maxWrapper: AdEventListener,
    val calendar: ConsentState,
    private val amazonLoader: AmazonMaxAdapter?,
    val controllerAttemptTracker: AdTracker,
    applicationTracker: AppStateProvider,
    mediatorConfig: MediatorConfig
) : AdMediator(mediatorConfig, applicationTracker) {

    val adType = BidSource.MEDIATOR
    /**
     * Holds the ad from the latest loadAd. Only a forced onLoadFinished clears it.
     */
    private var interstitialAd: MaxInterstitialAd? = null

    override suspend fun loadAd(mediatorParams: Any?, impressionId: ImpressionId) {
        val params = mediatorParams as InterstitialMediatorParams
        // This time is taken before the ad is built and is passed to both listeners as the load
        // start time.
        val startTime = calendar.currentTimeMillis()
        // The caller's floor is kept when bidding is enabled or when the floor itself is enabled.
        // For example, with bidding off and a disabled floor, CustomFloorData.DEFAULT is used. The
        // tracker call and the floor extra parameter below use params.customFloor directly, not
        // this value.
        val floor = params.customFloor.takeIf {
            biddingConfig.isEnabled || it.isEnabled
        } ?: CustomFloorData.DEFAULT
        coroutineScope {
            // Nothing starts until requestAd returns. startLoading runs on Dispatchers.Default,
            // and coroutineScope still waits for it before loadAd returns.
            requestAd()
            launch(Dispatchers.Default) { startLoading() }
            controllerAttemptTracker.startProvider(adType, params.customFloor)
            MaxInterstitialAd(adConfig.adUnitId, activity).apply {
                setRevenueListener(MaxRevenueListener(
                    this@MaxMediatorInterstitialLoader,
                    impressionId,
                    startTime,
                    floor,
                    0
                ))
                // The configured extra parameters are applied before the ceiling and floor
                // parameters, which are set later on the same ad.
                adConfig.extraParams.forEach {
                    setExtraParameter(it.key, it.value)
                }
                // Only when bidding is disabled is the ceiling from getPrice sent, as a Double
                // string; if getPrice fails, that key is set to null. The custom floor value is
                // sent as a string, or as null when it has no value.
                if (!biddingConfig.isEnabled) {
                    priceCeiling
                        .getPrice(AdFormat.INTERSTITIAL)
                        .onSuccess {
                            setExtraParameter("mCv4b", it.toDouble().toString())
                        }.onFailure {
                            setExtraParameter("mCv4b", null)
                        }
                    setExtraParameter("jC7Fp", params.customFloor.value?.toString())
                }
                // The listener also receives this ad, so a failed load can detach and destroy it.
                setListener(InterstitialLoadListener2(impressionId, startTime, this@MaxMediatorInterstitialLoader, floor, this))
                // When amazonLoader is null, no Amazon request is added before loading.
                amazonLoader?.requestLoad(this)
                // lastError is cleared before loading so that an error from an earlier load is not
                // taken as this load's error.
                lastError = null
                loadAd()
                // The ad is stored so a forced onLoadFinished can destroy it. A failed load
                // destroys the ad through InterstitialLoadListener2, but this reference stays set.
                interstitialAd = this
            }
        }
    }

    override fun onLoadFinished(force: Boolean) {
        // The failure is offered without checking whether it was accepted. A non-forced finish
        // leaves the ad and this reference untouched.
        completeWith(app.mediator.InterstitialFailure(getErrorType()))
        if (force) {
            interstitialAd?.let {
                it.setListener(null)
                it.destroy()
                interstitialAd = null
            }
        }
    }
}
