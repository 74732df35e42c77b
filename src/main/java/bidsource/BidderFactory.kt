package bidsource

import ads.di.TrackerDependencies
import app.session2.SessionTracker
import bidding.BaseBidder

/**
 * A network's post-bid bidder of one format, made from what the format's loaders share: the
 * session tracker and the ad-event dependencies of the format's mediator provider.
 * Null where the network has no post-bid loader of that format in this build.
 */
fun interface BidderFactory {
    fun bidder(sessionTracker: SessionTracker, trackers: TrackerDependencies): BaseBidder<*>?
}
