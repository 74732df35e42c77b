/*
 * Runs the MAX bidding side of an interstitial request under AdMediator. loadAd goes straight to
 * runBidding. If bidding is disabled, runBidding finishes at once; otherwise it opens a
 * BiddingAttemptData, starts the provider on the tracker and runs SendBidsCoroutine inside a
 * coroutineScope. onLoadFinished ends a run: it cancels the bidding job, reports any collected
 * bids and offers a failure result. When that result is accepted or force is set, it also destroys
 * the held interstitial and closes the provider attempt.
 */
package ads

import android.app.Activity
import ads.interrupt.AdMediator
import app.ads.AdFormat
import app.ads.BidSource
import app.ads.config.MediatorConfig
import app.ads.impression.ImpressionId
import app.maxconfig.MaxMediatorConfig as InterMediatorConfig
import app.maxconfig.MaxBiddingConfigImpl
import app.mediator.InterstitialFailure
import app.mediator.InterstitialMediatorParams
import bidding2.AdAttemptReporter
import bidding3.BiddingAttemptDataImpl as BiddingAttemptData
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import ad.mediation.AdEventListener
import app.tracking.AdEventTracker
import app.consent.ConsentState
import events.AdTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import app.money.AppLifecycleTracker as AppStateProvider
import log.MaxLog
import java.util.logging.Level

internal class MaxBiddingInterstitialLoader(
    val activity: Activity,
    val maxWrapper: AdEventListener,
    val adConfig: InterMediatorConfig,
    val biddingConfig: MaxBiddingConfigImpl,
    val loggerDi: AdEventTracker,
    private val calendar: ConsentState,
    private val attemptLogger: AdAttemptReporter,
    val controllerAttemptTracker: AdTracker,
    applicationTracker: AppStateProvider,
    mediatorConfig: MediatorConfig
) : AdMediator(mediatorConfig, applicationTracker) {

    val adType = BidSource.MAX_BIDDING

    private var job: Job? = null
    /**
     * This value exists from the start of runBidding until onLoadFinished, which reports it and
     * clears it, so bids are reported at most once per run.
     */
    var bidResult: BiddingAttemptData? = null
    /**
     * This class releases the ad only in onLoadFinished, where it is detached, destroyed and set
     * to null.
     */
    var interstitialAd: MaxInterstitialAd? = null
    var lastError2: MaxError? = null

    override suspend fun loadAd(
        mediatorParams: Any?,
        impressionId: ImpressionId
    ) {
        val params = mediatorParams as InterstitialMediatorParams

        return runBidding(impressionId)
    }

    override fun onLoadFinished(force: Boolean) {
        // Bidding work that is still running is cancelled before the collected bids are reported.
        job?.cancel()
        // Bids are reported only if at least one was collected. bidResult is cleared in every
        // case, so a second call reports nothing.
        bidResult?.let {
            if (it.bidding.isNotEmpty()) attemptLogger.reportBid(it)
        }.also {
            bidResult = null
        }

        // completeWith is evaluated before force, so the failure is always offered, even on a
        // forced finish. Cleanup runs when completeWith returns true or when force is set.
        if (completeWith(InterstitialFailure(getErrorType())) || force) {
            interstitialAd?.let {
                if (MaxLog.isEnabled) MaxLog.logger.log(Level.FINE, "MaxMediatorLoader destroy interstitial")
                it.setListener(null)
                it.destroy()
            }
            interstitialAd = null
            controllerAttemptTracker.finishProvider(adType, issue = lastError?.message)
        }
    }

    internal suspend fun runBidding(impressionId: ImpressionId) {
        // With bidding disabled, the run ends through onLoadFinished(false), so no attempt is
        // started and no bid data is created.
        if (!biddingConfig.isEnabled) {
            onLoadFinished(false)
            return
        }

        bidResult = BiddingAttemptData(AdFormat.INTERSTITIAL, impressionId)
        controllerAttemptTracker.startProvider(adType, null)
        // SendBidsCoroutine is cast to a suspend block on CoroutineScope and runs inside
        // coroutineScope. Before the block starts, job is set to the scope's own Job, so
        // onLoadFinished can cancel it during bidding. Afterwards, job is reassigned to the Job
        // the block returns.
        @Suppress("UNCHECKED_CAST")
        val bidding = SendBidsCoroutine(this@MaxBiddingInterstitialLoader, impressionId, null) as suspend CoroutineScope.() -> Job
        job = coroutineScope {
            job = coroutineContext[Job]
            bidding(this)
        }
    }
}
