package bidsource

import bidding.BaseBidder
import bidding.RequestFactory

/**
 * The bidders of a post-bid auction, taken from the given [providers]: [adapters] go to the
 * auction, [collectAdapters] to its priority tracker.
 */
open class BidSource(providers: Collection<Any>) : RequestFactory {
    @JvmField
    val adapters: Set<BaseBidder<*>> = providers.filterIsInstance<BaseBidder<*>>().toSet()

    fun collectAdapters(): Set<BaseBidder<*>> = adapters.toSet()
}
