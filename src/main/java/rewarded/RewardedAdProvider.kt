package rewarded

import ad.mediation.AdEventListener
import ads.interrupt.AdMediator
import app.ads.BidSource
import app.ads.config.MediatorConfig
import app.ads.impression.ImpressionId
import app.floor.CustomFloorData
import app.maxconfig.MaxBiddingConfigImpl
import app.maxconfig.RewardedMediatorConfig
import app.rewarded.RewardedFailure
import app.rewarded.RewardedMediatorParams
import app.session2.SessionTracker
import applovin.amazon.bridge.AmazonMaxAdapter
import calendar.ConsentState
import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.mediator.rewarded.RewardedMediatorResult
import events.AdTracker
import coroutines.FlowUtils
import logging.LoggerDi
import lifecycle.AppStateProvider
import pricing.PriceCeiling

/**
 * Interrupt-mediator side of a rewarded load. It runs the mediator request for one params set and
 * impression id, inside an AdMediator base built from the given mediator config and app-state
 * provider.
 */
internal class RewardedAdProvider(
    private val activity: Activity,
    private val maxWrapper: AdEventListener,
    private val config: RewardedMediatorConfig,
    private val biddingConfig: MaxBiddingConfigImpl,
    private val priceCeiling: PriceCeiling,
    private val calendar: ConsentState,
    private val sessionTracker: SessionTracker,
    private val loggerDi: LoggerDi,
    private val amazonLoader: AmazonMaxAdapter,
    private val controllerAttemptTracker: AdTracker,
    applicationTracker: AppStateProvider,
    mediatorConfig: MediatorConfig
) : AdMediator<RewardedMediatorParams, RewardedMediatorResult>(
    mediatorConfig,
    applicationTracker
) {

    private val mediatorType = BidSource.MEDIATOR
    /**
     * Holds at most one MaxRewardedAd. It is set back to null after its listener is detached and
     * it is destroyed.
     */
    private var rewardedAd: MaxRewardedAd? = null

    override fun onLoadFinished(isSuccess: Boolean) {
        completeWith(RewardedFailure(errorType))
        if (isSuccess) {
            rewardedAd?.apply {
                setListener(null)
                destroy()
            }
            rewardedAd = null
        }
    }

    /**
     * The current time is read once, when the load block is built, so the whole attempt carries a
     * single start time.
     */
    override suspend fun loadAd(mediatorParams: RewardedMediatorParams, id: ImpressionId) {
        mediatorParams.let {
            FlowUtils.execute(
                loadBlock(
                    // Fall back to the default floor when neither bidding nor the custom floor is enabled.
                    customFloorData = if (biddingConfig.enabled.not() && it.customFloor.isEnabled.not()) CustomFloorData.DEFAULT else it.customFloor,
                    mediatorParams = it,
                    impressionId = id,
                    time = calendar.currentTimeMillis()
                )
            )
        }
    }


}
