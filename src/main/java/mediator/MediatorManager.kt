package mediator

import ads.auction.AuctionResult
import app.ads.impression.ImpressionId

/** The mediator step of a banner load cycle. */
internal interface MediatorManager {
    val provider: Provider

    /** Loads one banner for [impressionId] at [placement]: a Success with the banner, or a Fail. */
    suspend fun load(impressionId: ImpressionId, placement: String): AuctionResult

    /** The mediator SDK: whether it is ready to load. */
    fun interface Provider {
        fun isInitialized(): Boolean
    }
}
