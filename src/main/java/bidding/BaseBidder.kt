/*
 * Provides the shared bid flow for network adapters. bid rejects disabled or uninitialized
 * providers with a BidFailure, maps the bid floor to a price and ad unit through the provider,
 * notifies the listener, and then runs the subclass's placeBid on the main dispatcher. Any
 * exception from placeBid is logged and turned into an "Internal error." failure that keeps the ad
 * unit. createFail and createSuccess stamp results with this bidder's network and current
 * priority.
 */
package bidding

import app.subscriptions.Ad
import app.ads.AdFormat
import brivitra.BidListener
import bidding.log.BiddingLog
import bidding.provider.BidProvider
import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import common.ConsentState
import java.util.logging.Level

abstract class BaseBidder<P>(
    val sdkContext: AdFormat,
    val provider: BidProvider,
    val calendar: ConsentState
) : Bidder {
    val adNetwork: AdNetwork = provider.adNetwork
    val bidProvider: BidProvider get() = provider

    fun createFail(adUnit: String, error: String?) = BidFailure(
        adNetwork = adNetwork,
        adUnit = adUnit,
        priority = priority,
        error = error
    )

    fun createSuccess(adUnit: String, price: Double, ad: Ad) = BidSuccess(
        adNetwork = adNetwork,
        adUnit = adUnit,
        priority = priority,
        price = price,
        ad = ad,
    )

    /**
     * This is a getter, so priority is read from the provider config on each access and a config
     * change affects the next result created.
     */
    val priority get() = provider.config().auctionConfig.priority

    abstract suspend fun placeBid(priceResult: Pair<Double, String>?, currency: P, timestamp: Long): BidResult

    override suspend fun bid(bidFloor: Double?, currency: Any?, logger: BidListener): BidResult {
        // Taken before the enabled checks and passed to placeBid as its start timestamp.
        val t0 = System.currentTimeMillis()

        val log = BiddingLog.log
        if (!provider.isEnabled()) {
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "$adNetwork. $sdkContext adapter disabled")
            }
            return createFail(adUnit = "", error = "Provider disabled.")
        }

        if (!provider.isInitialized()) {
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "$adNetwork. Not initialized.")
            }
            return createFail(adUnit = "", error = "Provider not initialized.")
        }

        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$adNetwork. Request bid for $sdkContext, with price = $bidFloor")
        }
        // Without a floor, priceResult is null, so placeBid gets null and the listener gets an
        // empty ad unit.
        val priceResult = bidFloor?.let { floor ->
            provider.priceFor(floor)
        }

        logger.onBidRequest(
            bidder = this,
            adUnit = priceResult?.second?.toString() ?: ""
        )

        val result = runCatching {
            withContext(Dispatchers.Main) {
                // The unchecked cast lets the untyped currency argument reach placeBid as P.
                @Suppress("UNCHECKED_CAST") BidRequestCoroutine(bidder = this@BaseBidder as BaseBidder<Any?>, priceResult, currency, t0).run()
            }
        }
        result.onSuccess { bidResult ->
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "$adNetwork. Result for $sdkContext: $bidResult")
            }
        }

        return result.getOrElse { error ->
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "$adNetwork. Error on bid for $sdkContext request: $error")
            }
            createFail(
                adUnit = priceResult?.second?.toString() ?: "",
                error = "Internal error."
            )
        }
    }

}
