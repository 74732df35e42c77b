/*
 * Loads a MAX rewarded ad through the AdMediator base. loadAd unpacks the rewarded params and
 * passes them to biddingLoad together with the chosen floor, the impression id and a start time.
 * onLoadFinished then completes the result and, after a success, releases whatever ad is held in
 * rewardedAd.
 */
package rewarded

import ad.mediation.AdEventListener
import ads.interrupt.AdMediator
import app.ads.BidSource
import app.ads.config.MediatorConfig
import app.ads.impression.ImpressionId
import app.floor.CustomFloorData
import app.maxconfig.MaxBiddingConfigImpl
import app.maxconfig.MaxMediatorConfig as RewardedMediatorConfig
import app.rewarded.RewardedError as RewardedFailure
import app.rewarded.RewardedMediatorParams
import app.session2.SessionTracker
import applovin.amazon.bridge.AmazonMaxAdapter
import app.consent.ConsentState
import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import events.AdTracker
import kotlinx.coroutines.coroutineScope
import ads.di.TrackerDependencies as LoggerDi
import app.money.AppLifecycleTracker as AppStateProvider
import pricing.PriceCeilingProvider as PriceCeiling

internal class RewardedAdProvider(
    val activity: Activity,
    val maxWrapper: AdEventListener,
    val config: RewardedMediatorConfig,
    val biddingConfig: MaxBiddingConfigImpl,
    val priceCeiling: PriceCeiling,
    val calendar: ConsentState,
    val sessionTracker: SessionTracker,
    val loggerDi: LoggerDi,
    val amazonLoader: AmazonMaxAdapter,
    val controllerAttemptTracker: AdTracker,
    applicationTracker: AppStateProvider,
    mediatorConfig: MediatorConfig
) : AdMediator(
    mediatorConfig,
    applicationTracker
) {

    val mediatorType = BidSource.MEDIATOR
    /**
     * Holds the rewarded ad between load and finish; onLoadFinished sets it back to null after a
     * successful load.
     */
    var rewardedAd: MaxRewardedAd? = null

    override fun onLoadFinished(isSuccess: Boolean) {
        // Runs on both outcomes, before the success check, with a failure built from
        // getErrorType().
        completeWith(RewardedFailure(getErrorType()))
        if (isSuccess) {
            rewardedAd?.apply {
                setListener(null)
                destroy()
            }
            rewardedAd = null
        }
    }

    override suspend fun loadAd(mediatorParams: Any?, id: ImpressionId) {
        (mediatorParams as RewardedMediatorParams).let {
            // biddingLoad runs inside this scope, so loadAd returns only after any coroutines it
            // starts in the scope have completed.
            coroutineScope {
                // The start time is read from the consent-state clock at the moment of the
                // request.
                biddingLoad(
                    this@RewardedAdProvider,
                    // Fall back to the default floor when neither bidding nor the custom floor is enabled.
                    floorData = if (biddingConfig.isEnabled.not() && it.customFloor.isEnabled.not()) CustomFloorData.DEFAULT else it.customFloor,
                    params = it,
                    adRequest = id,
                    startTime = calendar.currentTimeMillis()
                )
            }
        }
    }


}
