package bidsource

import ads.di.TrackerDependencies
import bidding.BaseBidder
import bidding.RequestFactory
import interstitialmediation.InterstitialMediatorProvider
import rewardedmediation.RewardedMediatorProvider

/**
 * The bidders of a post-bid auction, taken from the given [providers] (the format's mediator
 * provider first, then the networks'): a network's [BidderFactory] makes its bidder with the
 * mediator provider's session tracker and ad-event dependencies. [adapters] go to the auction,
 * [collectAdapters] to its priority tracker.
 */
open class BidSource(providers: Collection<Any>) : RequestFactory {
    @JvmField
    val adapters: Set<BaseBidder<*>> = providers.firstOrNull().let { mediator ->
        val parts = when (mediator) {
            is InterstitialMediatorProvider -> mediator.sessionTracker to mediator as TrackerDependencies
            is RewardedMediatorProvider -> mediator.sessionTracker to mediator.info as TrackerDependencies
            else -> null
        }
        providers.mapNotNull {
            when {
                it is BaseBidder<*> -> it
                it is BidderFactory && parts != null -> it.bidder(parts.first, parts.second)
                else -> null
            }
        }.toSet()
    }

    fun collectAdapters(): Set<BaseBidder<*>> = adapters.toSet()
}
