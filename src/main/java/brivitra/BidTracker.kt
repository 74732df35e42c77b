/*
 * Records each bid per network and ad unit, fills in its price, duration or failure as results
 * arrive, and when the auction ends turns every pending bid into an attempt record sent as one
 * analytics event. Calls are expected in this order: startAuction, recordBid for each bid,
 * onBidResult as results come back, then finishAuction. Pending bids live in a concurrent map
 * keyed by network and ad unit, so a second recordBid for the same pair replaces the first, and a
 * result for a pair never recorded is dropped. finishAuction clears both the map and the session,
 * even when no auction was started.
 */
package brivitra

import app.ads.AdFormat
import auction.AuctionDalvaVelAttemptData
import auction.AuctionSession
import auction.PendingBid
import auction.DalvaVelAttemptDataImpl
import bidding.BaseBidder
import bidding.BidFailure
import bidding.BidResult
import bidding.BidSuccess
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.consent.ConsentState
import app.ads.info.EventBuilder
import app.ads.impression.ImpressionId
import money.asMoney

class BidTracker(
    private val config: AdFormat,
    private val clock: ConsentState,
) : AdTrackerHolder {

    private val analytics = EventTracker()
    private var auction: AuctionSession? = null

    /**
     * Holds bids from recordBid until finishAuction, and onBidResult changes the entries in place.
     */
    private val pendingBids = java.util.concurrent.ConcurrentHashMap<Pair<AdNetwork, String>, PendingBid>()

    override fun onBidResult(result: BidResult) {
        val adNetwork = result.adNetwork
        val id = result.adUnit

        val cacheId = Pair(adNetwork, id)
        val pendingBid = pendingBids[cacheId] ?: return

        // Elapsed time since recordBid: a bid started at 1000 ms and answered at 1250 ms gets 250.
        pendingBid.durationMillis = System.currentTimeMillis() - pendingBid.startTimestamp
        when (result) {
            is BidSuccess -> {
                pendingBid.bidPrice = result.price.asMoney()
                pendingBid.responded = true
            }

            is BidFailure -> {
                val error = result.error
                // A failure keeps its error text only when e_2.A0 returns true for it, and
                // otherwise stores a fixed text.
                pendingBid.issue =
                    if (e_2.A0(error)) {
                        error
                    } else {
                        "Unknown error"
                    }
            }
        }
    }

    override fun recordBid(adapter: BaseBidder<*>, adUnit: String) {
        val network = adapter.adNetwork

        val key = Pair(network, adUnit)
        pendingBids[key] = PendingBid(
            network = network.value.lowercase(),
            cpm = adapter.bidProvider.priceOf(adUnit).asMoney(),
            priority = adapter.priority,
        ).apply {
            startTimestamp = System.currentTimeMillis()
            adUnitName = adUnit
        }
    }

    override fun startAuction(impressionId: ImpressionId, timeout: Long) {
        auction = AuctionSession(
            type = config,
            id = impressionId,
            timeout = timeout,
        )
    }

    override fun finishAuction(winner: BidSuccess?) {
        val auction = auction
        if (auction != null) {
            val bids = auction.bids
            for ((key, value) in pendingBids) {
                val (network, adUnit) = key
                // For bids from the winner's network, the winning ad unit is marked successful and
                // another unit that did respond is marked as outbid. A unit of that network that
                // never answered gets neither mark, and its duration is not filled in.
                if (winner != null && network == winner.adNetwork) {
                    if (adUnit == winner.adUnit) {
                        value.isSuccessful = true
                    } else if (value.responded) {
                        value.issue = "Low Bid Price"
                    }
                } else {
                    // This branch covers bids from other networks, and every bid when there is no
                    // winner. Any of them that neither answered nor failed is marked as timed out,
                    // and a zero duration is set to the time elapsed up to now.
                    if (value.issue == null && !value.responded) {
                        value.issue = "Tmax Issue"
                    }

                    if (value.durationMillis == 0L) {
                        value.durationMillis =
                            System.currentTimeMillis() - value.startTimestamp
                    }
                }

                bids.add(
                    DalvaVelAttemptDataImpl(
                        value.network, value.cpm, value.priority,
                        value.adUnitName, value.bidPrice, value.startTimestamp,
                        value.durationMillis, value.issue, value.isSuccessful
                    )
                )
            }

            val data = AuctionDalvaVelAttemptData(
                auction.adType,
                auction.impressionId,
                auction.auctionTimeout,
                bids,
            )
            val event = EventBuilder("ad_attempt_dalvavel")
            auction.impressionId.addParams(event)
            event.put(auction.adType, "ad_type")
            event.bundle.putLong("tmax", auction.auctionTimeout)
            event.put(
                analytics.gson.toJson(data, AuctionDalvaVelAttemptData::class.java),
                "auction"
            )
            q_2.k1(event.build(), analytics.tracker)
        }

        // This runs even without a session, so a result that arrives afterwards finds no pending
        // bid and is ignored.
        pendingBids.clear()
        this.auction = null
    }
}
