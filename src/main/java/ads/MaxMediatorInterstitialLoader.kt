package ads

import android.app.Activity
import ads.interrupt.AdMediator
import app.ads.AdFormat
import app.ads.BidSource
import app.ads.config.MediatorConfig
import app.ads.impression.ImpressionId
import app.floor.CustomFloorData
import app.mediator.InterstitialMediatorParams
import app.maxconfig.InterMediatorConfig
import app.maxconfig.MaxBiddingConfigImpl
import applovin.amazon.bridge.AmazonMaxAdapter
import time.ConsentState
import com.applovin.mediation.ads.MaxInterstitialAd
import ad.mediation.AdEventListener
import logger.AdEventTracker
import events.AdTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import appstate.AppStateProvider
import pricing.PriceCeilingProvider

/**
 * Loads interstitials through MAX mediation. Results arrive through InterstitialLoadListener2,
 * which reads the public fields of this class.
 */
class MaxMediatorInterstitialLoader(
    private val activity: Activity,
    val adConfig: InterMediatorConfig,
    val biddingConfig: MaxBiddingConfigImpl,
    val priceCeiling: PriceCeilingProvider,
    val loggerDi: AdEventTracker,
    private val maxWrapper: AdEventListener,
    val calendar: ConsentState,
    private val amazonLoader: AmazonMaxAdapter,
    val controllerAttemptTracker: AdTracker,
    applicationTracker: AppStateProvider,
    mediatorConfig: MediatorConfig
) : AdMediator(mediatorConfig, applicationTracker) {

    val adType = BidSource.MEDIATOR
    private var interstitialAd: MaxInterstitialAd? = null

    override suspend fun loadAd(mediatorParams: Any, impressionId: ImpressionId) {
        val params = mediatorParams as InterstitialMediatorParams
        val startTime = calendar.currentTimeMillis()
        // The request's custom floor is used when bidding is on or the floor itself is enabled.
        // Otherwise CustomFloorData.DEFAULT is used.
        val floor = params.customFloor.takeIf {
            biddingConfig.enabled || it.isEnabled
        } ?: CustomFloorData.DEFAULT
        coroutineScope {
            // Nothing starts until awaitReady returns. startLoading runs on Dispatchers.Default,
            // and coroutineScope still waits for it before loadAd returns.
            awaitReady()
            launch(Dispatchers.Default) { startLoading() }
            controllerAttemptTracker.startAttempt(adType, params.customFloor)
            MaxInterstitialAd(adConfig.getAdUnitId(), activity).apply {
                setRevenueListener(MaxRevenueListener(
                    owner = this@MaxMediatorInterstitialLoader,
                    impressionId = impressionId,
                    startTime = startTime,
                    customFloorData = floor
                ))
                // Config extras are applied first. When bidding is disabled, the two keys below
                // are set after them.
                adConfig.getExtraParams().forEach {
                    setExtraParameter(it.key, it.value)
                }
                // Without bidding, the ceiling price is sent as a double string. If the price
                // lookup fails, that key is set to null instead.
                if (!biddingConfig.enabled) {
                    priceCeiling
                        .getPrice(AdFormat.INTERSTITIAL)
                        .onSuccess {
                            setExtraParameter("mCv4b", it.toDouble().toString())
                        }.onFailure {
                            setExtraParameter("mCv4b", null)
                        }
                    setExtraParameter("jC7Fp", params.customFloor.value?.toString())
                }
                // The listener and the Amazon binding are attached before loadAd is called, so
                // they are in place for its callbacks.
                setListener(InterstitialLoadListener2(impressionId, startTime, this@MaxMediatorInterstitialLoader, floor, this))
                amazonLoader.bindAd(this)
                // lastError is cleared so an error from an earlier request is not carried into
                // this one.
                lastError = null
                loadAd()
                interstitialAd = this
            }
        }
    }

    /**
     * The failure is always passed to completeWith. The ad is destroyed and dropped only when
     * force is set.
     */
    override fun onLoadFinished(force: Boolean) {
        completeWith(app.mediator.InterstitialFailure(errorType))
        if (force) {
            interstitialAd?.let {
                it.setListener(null)
                it.destroy()
                interstitialAd = null
            }
        }
    }
}
