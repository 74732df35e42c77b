package dalvavel

import app.ads.AdType
import consent.ConsentState

/** Times the post-bid auctions of one ad [type]: when the running one started. */
class AuctionTimer(val type: AdType, val clock: ConsentState) {
    @Volatile
    var startedAt: Long = 0L
        private set

    fun start() {
        startedAt = System.currentTimeMillis()
    }

    fun elapsedMillis(): Long = System.currentTimeMillis() - startedAt
}
