package bidding

import com.lorrafen.ads.AdNetwork

/** A post-bid bid's answer: [BidSuccess] or [BidFailure], for one network's ad unit. */
sealed class BidResult {
    abstract val adNetwork: AdNetwork
    abstract val adUnit: String
    abstract val priority: Int
}
