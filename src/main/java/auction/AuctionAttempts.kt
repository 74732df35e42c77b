package auction

import app.ads.AdFormat
import app.ads.impression.ImpressionId

/**
 * One post-bid auction as its attempt event reports it: its ad [type], impression [id] and
 * [timeout]; [bids] fills with one attempt per bid when it finishes.
 */
class AuctionSession(type: AdFormat, id: ImpressionId, timeout: Long) {
    val adType: AdFormat = type
    val impressionId: ImpressionId = id
    val auctionTimeout: Long = timeout
    val bids: MutableList<DalvaVelAttemptDataImpl> = mutableListOf()
}

/**
 * A bid that has been sent: the [network] (lower case), the price it was asked at ([cpm]) and the
 * bidder's [priority]; its answer ([bidPrice], [issue]) and timing are filled in as it comes.
 */
class PendingBid(val network: String, val cpm: Double, val priority: Int) {
    var startTimestamp: Long = 0L
    var adUnitName: String = ""
    var durationMillis: Long = 0L
    var bidPrice: Double = 0.0
    var responded: Boolean = false
    var issue: String? = null
    var isSuccessful: Boolean = false
}

/**
 * One bidder's attempt: the price it was asked at ([step]), the price it answered ([cpm], 0
 * without an answer), when it started and how long it took, and why it lost ([issue]).
 */
class DalvaVelAttemptDataImpl(
    val network: String,
    val step: Double,
    val priority: Int,
    val adUnitName: String,
    val cpm: Double,
    val startTimestamp: Long,
    val attemptDurationMillis: Long,
    val issue: String?,
    val isSuccessful: Boolean,
)

/** The attempts of one finished auction. */
class AuctionDalvaVelAttemptData(
    val adType: AdFormat,
    val impressionId: ImpressionId,
    val auctionTimeout: Long,
    val bids: List<DalvaVelAttemptDataImpl>,
)
