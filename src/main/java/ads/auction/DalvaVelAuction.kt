/*
 * Runs one ad auction as a flow of bid results. Each enabled bidder adds either one bid at its
 * starting price or, when pounding covers its network, a series of bids at several resolved
 * prices. The shared PriorityTracker learns each bidder's bid count before any flow is collected.
 * All per-bidder flows are merged, so results arrive in completion order.
 */
package ads.auction

import app.ads.AdFormat
import app.ads.impression.ImpressionId
import bidding.BaseBidder
import bidding.BidFailure
import bidding.Bidder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import logging.LogHolder
import dalvavel.config.DalvaVelPoundConfigImpl as DalvaVelPoundConfig
import brivitra.BidListener
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class DalvaVelAuction(
    private val adType: AdFormat,
    private val impressionId: ImpressionId,
    private val dalvaVelAdapters: Set<Bidder>,
    private val priorityTracker: PriorityTracker,
    private val floorPrice: Double?,
    private val fallbackPrice: Double,
    private val poundConfig: DalvaVelPoundConfig,
    private val context: Any?,
    private val attemptTracker: BidListener
) {

    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * Every bid flow reads this before bidding; once it is true, bids are replaced by failure
     * results.
     */
    private val cancelled = AtomicBoolean(false)

    fun runAuction(): Flow<Any> {
        // With zero enabled bidders the auction ends at once, with a flow that completes without
        // emitting.
        val adapterCount = dalvaVelAdapters.count { (it as BaseBidder<*>).bidProvider.isEnabled() }
        if (adapterCount == 0) {
            val log = LogHolder.log
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "$adType auction($impressionId) adapters disabled")
            }
            return emptyFlow()
        }

        val poundCount = poundConfig.poundCount
        // When adapterThreadCount is 1, all of a bidder's pound prices may bid at once (poundCount
        // 2 gives 3). Any other value makes them bid one at a time.
        val maxConcurrency = when (poundConfig.adapterThreadCount) {
            1 -> (poundCount + 1)
            else -> 1
        }

        // Cold flow that emits exactly one item per collection. A bidder whose priority is below
        // the tracker's current maxConcurrency value gets a BidFailure instead of a real bid.
        fun bidSingleConcurrently(bidder: BaseBidder<*>, currentPrice: Double) =
            flow<Any> {
                if (!cancelled.get() && bidder.priority >= priorityTracker.maxConcurrency.get()) {
                    val response = bidder
                        .bid(currentPrice, context, attemptTracker)
                    emit(response)
                } else {
                    val response = BidFailure(bidder.adNetwork, "", bidder.priority, "Invalid request.")
                    emit(response)
                }
            }

        val enabledBidders = dalvaVelAdapters
            .filter { (it as BaseBidder<*>).bidProvider.isEnabled() }

        val resultsFlows = ArrayList<Flow<Any>>()
        for (bidder in enabledBidders) {
            val adapter = bidder as BaseBidder<*>
            // Adds the provider's floor step using BigDecimal built from the decimal strings, so
            // 1.1 plus 0.2 yields 1.3 with no binary rounding error. Without a floor price, the
            // fallback is used unchanged.
            val currentPrice = floorPrice?.let { optimalPrice ->
                BigDecimal(optimalPrice.toString())
                    .add(BigDecimal(adapter.bidProvider.config().auctionConfig.priceFloorStep.toString()))
                    .toDouble()
            } ?: fallbackPrice
            if (poundConfig.isEnabled && poundConfig.networks.contains(adapter.adNetwork)) {
                // Resolving final bid prices
                val poundPrices = when {
                    // Without hard steps, the provider supplies poundCount + 1 prices, starting at
                    // the current one.
                    poundConfig.hardSteps.isEmpty() && poundConfig.softStepNextAdUnit -> {
                        adapter.bidProvider.pricesFrom(
                            currentPrice, poundCount + 1 // including current
                        ).map { it.second }
                    }
                    else -> {
                        // The chain starts at the provider's price for the current price. If none
                        // is found, every later step stays null and the list ends up empty.
                        val firstPrice = adapter.bidProvider.findPrice(currentPrice)?.second
                        // Entries that are not Double are dropped, and at most poundCount steps
                        // are used.
                        val hardSteps = poundConfig.hardSteps.filterIsInstance<Double>().take(poundCount).ifEmpty {
                            // using soft step
                            List(poundCount) { poundConfig.softStep }
                        }
                        // Each step is added to the previous resolved price, which is then
                        // resolved again. With a first price of 1.0 and soft step 0.5, it looks up
                        // 1.5, then that result plus 0.5. The first null ends the chain.
                        hardSteps
                            .runningFold(firstPrice) { lastPrice, step ->
                                lastPrice?.let {
                                    adapter.bidProvider.findPrice(it + step)?.second
                                        .also { next ->
                                            val log = LogHolder.log
                                            if (log.enabled) {
                                                log.logger.log(
                                                    Level.FINE,
                                                    "[DalvaVelPound] ${adapter.adNetwork} resolve $it+$step -> $next"
                                                )
                                            }
                                        }
                                }
                            }
                            .filterNotNull()
                    }
                }

                val log = LogHolder.log
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[DalvaVelPound] ${adapter.adNetwork} load concurrently. " +
                            "price=$floorPrice, maxConcurrency=$maxConcurrency, poundPrices=$poundPrices"
                    )
                }

                // Recorded before collection with the number of bids this bidder will make, which
                // may be zero.
                priorityTracker.recordBid(adapter.priority, poundPrices.size)

                resultsFlows.add(
                    poundPrices.withIndex()
                        .asFlow()
                        .flatMapMerge(maxConcurrency) {
                            val log = LogHolder.log
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[DalvaVelPound][${it.index}] ${adapter.adNetwork} load with price ${it.value}"
                                )
                            }
                            bidSingleConcurrently(adapter, it.value)
                        }
                )

            } else {
                priorityTracker.recordBid(adapter.priority, 1)
                resultsFlows.add(
                    bidSingleConcurrently(adapter, currentPrice)
                )
            }
        }

        // flowOn moves all upstream bidding onto Dispatchers.Default.
        return resultsFlows.merge().flowOn(dispatcher)
    }
}
