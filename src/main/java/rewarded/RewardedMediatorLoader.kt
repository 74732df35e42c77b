/*
 * Runs the bidding-floor load for rewarded ads as an AdMediator. startLoad opens a
 * BiddingAttemptData and a provider attempt, then runs waitForLoader and loadFloors side by side,
 * and onLoadFinished closes everything. rewardedAd, job, attempt, lastError3 and lastError are
 * mutable state that loadFloors and RewardedLoadCallback write and onLoadFinished reads.
 * onLoadFinished picks its completion error from lastError, so that value has to be set before the
 * call, as loadFloors does.
 */
package rewarded

import ad.mediation.AppLovinAdapter as MaxWrapper
import ads.interrupt.AdMediator
import android.app.Activity
import app.ads.AdFormat
import app.ads.BidSource
import app.ads.config.MediatorConfig
import app.ads.impression.ImpressionId
import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import app.maxconfig.MaxBiddingConfigImpl
import app.maxconfig.MaxMediatorConfig as MaxConfig
import app.rewarded.RewardedError
import app.rewarded.RewardedMediatorParams
import app.session2.SessionTracker
import app.money.AppLifecycleTracker as AppStateProvider
import bidding2.AdAttemptReporter
import bidding3.BiddingAttemptDataImpl as BiddingAttemptData
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import app.consent.ConsentState
import events.AdTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ads.di.TrackerDependencies as LoggerDi

internal class RewardedMediatorLoader(
    /**
     * Activity context to load ads with it
     */
    val activity: Activity,

    /**
     * For internal usage
     */
    val maxWrapper: MaxWrapper,

    /**
     * MAX config
     */
    val config: MaxConfig,

    /**
     * Custom bidding and waterfall config
     */
    val biddingConfig: MaxBiddingConfigImpl,

    /**
     * For get current time
     */
    val calendar: ConsentState,

    /**
     * Session data
     */
    val sessionTracker: SessionTracker,

    /**
     * Logger
     */
    val loggerDi: LoggerDi,

    /**
     * Analytics for controller
     */
    val attemptLogger: AdAttemptReporter,

    /**
     * AdTracker for controller
     */
    val controllerAttemptTracker: AdTracker,

    applicationTracker: AppStateProvider,
    mediatorConfig: MediatorConfig,
) : AdMediator(mediatorConfig, applicationTracker) {
    val adType = BidSource.MAX_BIDDING
    /**
     * The current MAX instance, replaced on each floor attempt; onLoadFinished destroys and clears
     * it when completeWith succeeds or force is set.
     */
    var rewardedAd: MaxRewardedAd? = null
    /**
     * Job of the running loadFloors coroutine, cancelled by onLoadFinished.
     */
    var job: Job? = null
    /**
     * Bidding results of the current load; while it is null, loadFloors records nothing.
     */
    var attempt: BiddingAttemptData? = null
    var lastError3: MaxError? = null

    override fun onLoadFinished(force: Boolean) {
        job?.cancel()
        // Report the attempt only if it has bidding results
        attempt
            ?.takeIf { it.bidding.isNotEmpty() }
            ?.let(attemptLogger::reportBid)

        // Cleared so that a later finish does not report the same results again.
        attempt = null

        // Example: lastError with code 204 gives NO_FILL, while any other code or no error gives
        // ERROR. The ad is destroyed only if completeWith returns true or force is set.
        if (completeWith(
                RewardedError(
                    // 204: MAX no-fill error code
                    if (lastError?.code == 204) "NO_FILL" else "ERROR"
                )
            ) || force
        ) {
            rewardedAd?.run {
                setListener(null)
                destroy()
            }
            rewardedAd=null
            EasyAdsLogger.fine { "MaxMediatorLoader destroy rewarded" }
        }

        controllerAttemptTracker.finishProvider(
            adType,
            issue = lastError?.message
        )
    }

    override suspend fun loadAd(params: Any?, adRequest: ImpressionId) {
        // The cast throws unless params is a non-null RewardedMediatorParams.
        params as RewardedMediatorParams
        startLoad(adRequest)
    }

    suspend fun startLoad(adRequest: ImpressionId) {
        // With bidding disabled no floor is tried, and the load finishes at once with an error.
        if (biddingConfig.isEnabled.not()) {
            onLoadFinished(force = false)
            return
        }
        attempt = BiddingAttemptData(AdFormat.REWARDED, adRequest)
        controllerAttemptTracker.startProvider(adType,null)
        // coroutineScope waits for both children to complete; the Job of the loadFloors launch is
        // stored as soon as it starts.
        coroutineScope {
            launch { waitForLoader(this@RewardedMediatorLoader) }
            job = launch { loadFloors(this@RewardedMediatorLoader, adRequest) }
        }
    }
}
