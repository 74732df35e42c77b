/*
 * Places a bid for a Moloco rewarded ad inside a cancellable coroutine. The extras pair provides
 * the price floor and the ad unit, and a missing pair or a null ad object fails the bid
 * immediately. Otherwise a LoadListener is attached and loadAd is started. An isPending flag links
 * the listener and the cancellation handler: cancellation destroys the ad only while the load is
 * still pending. The public config and sessionTracker fields are read by LoadListener when it
 * builds the tracker and the RewardedImpl2.
 */
package moloco.ads

import app.loader.LoaderParams as ComponentGraphImpl
import app.purchase.FullScreenDalvaVelAdapter
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import bidding.BidResult
import com.applovin.mediation.adapter.MaxAdapterError
import com.moloco.sdk.adapter.loadAd
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.RewardedInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import adlogs.AdLogs.Companion.log as LogHolder

class RewardedAdLoader(
    container: ComponentGraphImpl
) : FullScreenDalvaVelAdapter<RewardedDalvaVelParams>(
    container.provider,
    container.calendar,
    1
) {

    val config = container.trackers
    val sessionTracker = container.sessionTracker

    override suspend fun placeBid(
        extras: Pair<Double, String>?,
        params: RewardedDalvaVelParams,
        startTimeMillis: Long
    ): BidResult {
        // Without extras there is no ad unit, so the failure carries an empty ad unit id.
        extras ?: return createFail("", "Unable to serve ad due to missing adUnit.")

        // For example, extras (1.5, "unit-a") bids on unit-a with a floor of 1.5.
        val priceFloor = extras.first
        val adUnitId = extras.second

        val level = Level.CONFIG
        if (LogHolder.isEnabled) {
            LogHolder.logger.log(
                level,
                "[MolocoRewarded] process request with priceFloor $priceFloor & adUnitId: $adUnitId"
            )
        }

        return suspendCancellableCoroutine { continuation ->
            val isPending = AtomicBoolean(true)
            val rewardedAd: RewardedInterstitialAd? = Moloco.createRewardedInterstitial(
                params.activity,
                adUnitId
            )
            // The ad object can be null; the bid then fails with INVALID_CONFIGURATION, and no
            // listener or cancellation handler is registered.
            if (rewardedAd == null) {
                val errorMessage = MaxAdapterError.INVALID_CONFIGURATION.toString()
                val error = createFail(adUnitId, errorMessage)
                if (continuation.isActive) {
                    continuation.resume(error)
                }
                // Leaves only this lambda; the coroutine has already been resumed above.
                return@suspendCancellableCoroutine
            }

            val listener = LoadListener(
                parent = this@RewardedAdLoader,
                request = params,
                priceFloor = priceFloor,
                startTimeMillis = startTimeMillis,
                adUnitId = adUnitId,
                rewardedAd = rewardedAd,
                isPending = isPending,
                continuation = continuation
            )
            // Registered before loadAd, so a cancellation during loading destroys the ad.
            // compareAndSet limits this handler to one destroy and skips it once a success has
            // cleared the flag.
            continuation.invokeOnCancellation {
                if (isPending.compareAndSet(true, false)) {
                    rewardedAd.destroy()
                }
            }
            // The outcome arrives only through the listener, which resumes the continuation.
            rewardedAd.loadAd(
                params.activity,
                AdFormatType.REWARDED,
                adUnitId,
                null,
                "MOLOCO_SDK_MAX",
                "2.2.0",
                listener
            )
        }
    }
}
