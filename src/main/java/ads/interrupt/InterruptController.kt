/*
 * Runs a main and a bidding ad mediator for one load. awaitLoad starts the bidding load as a
 * tracked job. It then suspends the caller while a shared-scope coroutine runs the main load in a
 * child and hands the continuation to AuctionLambda, which supplies the result. interrupt decides
 * whether loading may stop early. It throws when the main load, or a bidding load that must be
 * waited for, cannot yet be stopped. Otherwise it cancels the bidding job and tells both loaders
 * to finish.
 */
package ads.interrupt

import app.ads.impression.ImpressionId
import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import coroutines.CoroutineScopes
import ads.result.MediatorResult
import app.maxconfig.MaxBiddingConfigImpl
import java.util.concurrent.CancellationException
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class InterruptController(
    internal val mainLoader: AdMediator,
    internal val biddingLoader: AdMediator,
    internal val biddingConfig: MaxBiddingConfigImpl,
    internal val defaultResult: MediatorResult
) {
    private val logTag = "[" + InterruptController::class.java.simpleName + "]"
    internal val tag: String
        get() = logTag
    /**
     * Holds only the job from the most recent awaitLoad, so interrupt cancels just that one.
     */
    private var biddingJob: Job? = null

    suspend fun awaitLoad(clazz: Any?, id: ImpressionId): Any? {
        biddingJob = CoroutineScopes.sharedScope.launch {
            BiddingLoadLambda(this@InterruptController, clazz, id).invoke(this)
        }
        // The caller stays suspended until the auction resumes the continuation it is handed; the
        // main loader runs beside it.
        return suspendCancellableCoroutine<MediatorResult> { continuation ->
            CoroutineScopes.sharedScope.launch {
                launch { MainLoadLambda(this@InterruptController, clazz, id).invoke(this) }
                AuctionLambda(this@InterruptController, continuation).invoke(this)
            }
        }
    }

    fun interrupt(force: Boolean) {
        val log = EasyAdsLogger
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "$logTag TRY TO INTERRUPT (FORCE = $force)")
        }
        // With force true, cancelScope is not called because the || short-circuits.
        val canInterruptMain = force || mainLoader.cancelScope()
        if (!canInterruptMain) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "$logTag INTERRUPTION SKIPPED BECAUSE MAIN AD IS NOT READY YET")
            }
            throw LoadFailedException("MAIN is still loading")
        }
        // Bidding blocks only when waitBidding is true and cancelScope returns false. With
        // waitBidding false it never blocks.
        val canInterruptBidding = force || !biddingConfig.waitBidding || biddingLoader.cancelScope()
        if (!canInterruptBidding) {
            if (log.isEnabled) {
                log.logger.log(
                    Level.INFO,
                    "$logTag INTERRUPTION SKIPPED ACCORDING TO CONDITIONS (waitBidding == true && biddingLoader still has no result)"
                )
            }
            throw FormatException("BIDDING is still loading")
        }
        // Reached only after both checks pass, so a thrown exception leaves the job and both
        // loaders untouched.
        biddingJob?.cancel(CancellationException("Interrupt"))
        mainLoader.onLoadFinished(force)
        biddingLoader.onLoadFinished(force)
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "$logTag INTERRUPTED")
        }
    }
}
