package ads

import android.app.Activity
import ads.interrupt.AdMediator
import app.ads.AdFormat
import app.ads.BidSource
import app.ads.config.MediatorConfig
import app.ads.impression.ImpressionId
import app.maxconfig.InterMediatorConfig
import app.maxconfig.MaxBiddingConfigImpl
import app.mediator.InterstitialFailure
import app.mediator.InterstitialMediatorParams
import bidding2.AdAttemptReporter
import bidding3.BiddingAttemptData
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import ad.mediation.AdEventListener
import logger.AdEventTracker
import time.ConsentState
import events.AdTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import appstate.AppStateProvider
import log.MaxLog
import java.util.logging.Level

/**
 * Loads interstitials through MAX bidding. It reports the bid attempt and destroys the loaded ad
 * when the load ends in failure or is forced.
 */
class MaxBiddingInterstitialLoader(
    private val activity: Activity,
    private val maxWrapper: AdEventListener,
    private val adConfig: InterMediatorConfig,
    private val biddingConfig: MaxBiddingConfigImpl,
    private val loggerDi: AdEventTracker,
    private val calendar: ConsentState,
    private val attemptLogger: AdAttemptReporter,
    private val controllerAttemptTracker: AdTracker,
    applicationTracker: AppStateProvider,
    mediatorConfig: MediatorConfig
) : AdMediator(mediatorConfig, applicationTracker) {

    private val adType = BidSource.MAX_BIDDING

    private var job: Job? = null
    private var bidResult: BiddingAttemptData? = null
    private var interstitialAd: MaxInterstitialAd? = null
    private var lastError2: MaxError? = null

    override suspend fun loadAd(
        mediatorParams: Any,
        impressionId: ImpressionId
    ) {
        val params = mediatorParams as InterstitialMediatorParams

        return runBidding(impressionId)
    }

    /**
     * The bidding job is cancelled first so it cannot report or complete after this point.
     */
    override fun onLoadFinished(force: Boolean) {
        job?.cancel()
        // Bid data is reported only if at least one bid was collected. It is cleared either way,
        // so a second finish call cannot report it again.
        bidResult?.let {
            if (it.bidding.isNotEmpty()) attemptLogger.reportBid(it)
        }.also {
            bidResult = null
        }

        // The ad is destroyed when completeWith returns true or when force is set. Its listener is
        // cleared before destroy so the destroyed ad sends no more callbacks here.
        if (completeWith(InterstitialFailure(errorType)) || force) {
            interstitialAd?.let {
                if (MaxLog.isEnabled) MaxLog.logger.log(Level.FINE, "MaxMediatorLoader destroy interstitial")
                it.setListener(null)
                it.destroy()
            }
            interstitialAd = null
            controllerAttemptTracker.track(adType, error = lastError?.message)
        }
    }

    private suspend fun runBidding(impressionId: ImpressionId) {
        // With bidding disabled the loader finishes at once, and no attempt is started or tracked.
        if (!biddingConfig.enabled) {
            onLoadFinished(false)
            return
        }

        bidResult = BiddingAttemptData(AdFormat.INTERSTITIAL, impressionId)
        controllerAttemptTracker.startAttempt(adType, null)
        // coroutineScope suspends until every child coroutine finishes, so runBidding returns only
        // once bidding is done.
        job = coroutineScope {
            SendBidsCoroutine(this@MaxBiddingInterstitialLoader, impressionId)()
        }
    }
}
