package ads.interrupt

import app.ads.impression.ImpressionId
import app.ads3.EasyAdsLogger
import app.coroutines.CoroutineDispatchers
import app.maxconfig.MaxBiddingConfigImpl
import app.tracking.Tracker
import java.util.concurrent.CancellationException
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs the main and bidding loaders together and decides when their loading may be cut short.
 */
class InterruptController(
    private val mainLoader: AdMediator,
    private val biddingLoader: AdMediator,
    private val biddingConfig: MaxBiddingConfigImpl,
    private val tracker: Tracker
) {
    private val logTag = "[" + InterruptController::class.java.simpleName + "]"
    private var biddingJob: Job? = null

    suspend fun awaitLoad(clazz: Any?, id: ImpressionId): Any? {
        // Only the job from the latest call is kept, so interrupt cancels that one alone.
        biddingJob = CoroutineDispatchers.scope.launch {
            biddingLoadBlock(clazz, id)
        }
        // The caller stays suspended until awaitBlock resumes the continuation it is handed.
        return suspendCancellableCoroutine<Any?> { continuation ->
            CoroutineDispatchers.scope.launch {
                awaitBlock(continuation)
            }
        }
    }

    fun interrupt(force: Boolean) {
        val log = EasyAdsLogger.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "$logTag TRY TO INTERRUPT (FORCE = $force)")
        }
        // With force the main loader's cancelScope is never called, because of short-circuit
        // evaluation.
        val canInterruptMain = force || mainLoader.cancelScope()
        if (!canInterruptMain) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "$logTag INTERRUPTION SKIPPED BECAUSE MAIN AD IS NOT READY YET")
            }
            throw LoadFailedException("MAIN is still loading")
        }
        // cancelScope on the bidding loader runs only when neither force nor a disabled
        // waitBidding already allows the interrupt.
        val canInterruptBidding = force || !biddingConfig.waitBidding || biddingLoader.cancelScope()
        if (!canInterruptBidding) {
            if (log.isEnabled) {
                log.logger.log(
                    Level.INFO,
                    "$logTag INTERRUPTION SKIPPED ACCORDING TO CONDITIONS (waitBidding == true && biddingLoader still has no result)"
                )
            }
            // A different exception type from the main case, so callers can tell which loader
            // blocked the interrupt.
            throw FormatException("BIDDING is still loading")
        }
        // The bidding job is cancelled before both loaders are told loading has finished.
        biddingJob?.cancel(CancellationException("Interrupt"))
        mainLoader.onLoadFinished(force)
        biddingLoader.onLoadFinished(force)
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "$logTag INTERRUPTED")
        }
    }
}
