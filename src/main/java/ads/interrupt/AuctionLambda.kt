/*
 * Decides which ad result resumes the waiting caller. It awaits the main loader and falls back to
 * bidding or the default result when main fails. When bidding is enabled with waitBidding, it runs
 * a revenue auction between both ready ads and destroys the losing ad.
 */
package ads.interrupt

import ads.result.MediatorResult
import app.mediator.core.MediatorSuccess as Ready
import java.util.logging.Level
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.resume
import adlogs.AdLogs as MediationLog

internal class AuctionLambda(
    private val controller: InterruptController,
    private val continuation: CancellableContinuation<MediatorResult>)
{
    suspend operator fun invoke(scope: CoroutineScope) {
        // Cancelling the caller cancels this scope, which ends any await still pending below.
        continuation.invokeOnCancellation { scope.cancel() }
        var result: MediatorResult = controller.mainLoader.coroutineScope.await()

        val log = MediationLog.logger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "${controller.tag} MAIN AD ${if (result is Ready) "READY" else "NOT READY"}")
        }
        // Main failed, so the bidding result is returned as it is, even when not ready. When
        // bidding is off, the controller's default is returned instead.
        if (result !is Ready) {
            if (controller.biddingConfig.isEnabled) {
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "${controller.tag} ENABLE USE BIDDING WITHOUT MAIN")
                }
                result = controller.biddingLoader.coroutineScope.await()
            } else {
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "${controller.tag} AUCTION FAILED RETURN FAILURE")
                }
                result = controller.defaultResult
            }
        } else if (!controller.biddingConfig.isEnabled || !controller.biddingConfig.waitBidding) {
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "${controller.tag} BIDDING DISABLED OR WAIT_BIDDING = 0, USE MAIN")
            }
            controller.biddingLoader.onLoadFinished(false)
        } else {
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "${controller.tag} BIDDING ENABLED, WAIT...")
            }
            // Waits for bidding even though main is already ready. No time limit is applied here.
            val biddingResult = controller.biddingLoader.coroutineScope.await()
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "${controller.tag} BIDDING AD ${if (biddingResult is Ready) "READY" else "NOT READY"}")
            }
            if (biddingResult is Ready) {
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "${controller.tag} START AUCTION")
                }
                // A null revenue counts as 0.0. Bidding must be strictly higher to win: main 1.2
                // against bidding 1.5 picks bidding, while equal prices keep main.
                val mainPrice = result.revenue ?: 0.0
                val biddingPrice = biddingResult.revenue ?: 0.0
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "${controller.tag} COMPARE CPM: MAIN: $mainPrice, BIDDING: $biddingPrice")
                }
                if (biddingPrice > mainPrice) {
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "${controller.tag} BIDDING WON")
                    }
                    result.ad.destroy()
                    result = biddingResult
                } else {
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "${controller.tag} MAIN WON")
                    }
                    biddingResult.ad.destroy()
                }
            } else if (log.isEnabled) {
                log.logger.log(Level.FINE, "${controller.tag} BIDDING AD FAILED, RETURN MAIN")
            }
        }

        // The caller resumes before the final result is logged.
        continuation.resume(result)

        if (log.isEnabled) {
            log.logger.log(Level.INFO, "${controller.tag} FINAL RESULT [$result]")
        }
    }
}
