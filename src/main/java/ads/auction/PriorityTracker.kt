/*
 * Tracks the highest priority among one auction's enabled bidders and counts the bids recorded at
 * that priority. Both counters are atomic and start at zero.
 */
package ads.auction

import app.ads.AdFormat
import bidding.BaseBidder
import bidding.Bidder
import logging.LogHolder
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level

class PriorityTracker(
    private val adType: AdFormat,
    dalvaVelAdapters: Set<Bidder>
) {

    val maxPriority: Int?
    val maxConcurrency: AtomicInteger = AtomicInteger(0)
    val remainingPriorityBids: AtomicInteger = AtomicInteger(0)

    init {
        val priorityList = dalvaVelAdapters
            .filter { (it as BaseBidder<*>).bidProvider.isEnabled() }
            .map { (it as BaseBidder<*>).priority }

        // Stays null when all priorities are equal or no bidder is enabled: [3,3,1] gives 3, while
        // [2,2] gives null.
        val maxPriority = priorityList.maxOrNull()
        // only tracked when the adapters' priorities differ
        this.maxPriority = maxPriority.takeIf {
            priorityList.any { it != maxPriority }
        }
    }

    fun recordBid(priority: Int, bids: Int) {
        // When maxPriority is null, no priority matches, so the counter never grows.
        if (priority == maxPriority) {
            val priorityBidsLeft = remainingPriorityBids.addAndGet(bids)
            val log = LogHolder.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[DalvaVelPriority] $adType max priority bids inc. Left: $priorityBidsLeft")
            }
        }
    }
}
