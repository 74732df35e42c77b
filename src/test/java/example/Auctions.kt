package example

import android.app.Activity
import analytics.tracker.EventTracker
import app.ads.AdsManager
import app.ads.impression.FixedImpressionId
import app.interstitial2.InterstitialController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The interstitial post-bid auction of the ads module that startup built (its controller's
 * auction), run for [activity] above [floor] as the controller runs it; returns its result and
 * the attempts it reported (`ad_attempt_dalvavel`: each bidder's network, ad unit, asked price
 * `step`, answered price `cpm`, issue, and the winner marked `successful`).
 */
object Auctions {
    var count = 0

    fun run(activity: Activity, floor: Double?): String {
        val controller = AdsManager.get().mediationController.module.second as InterstitialController
        val id = FixedImpressionId("auction-${++count}")
        val result = CoroutineScope(Dispatchers.Default).async {
            controller.auction.startPurchase(activity, id, floor)
        }
        eventually { result.isCompleted }
        val attempts = EventTracker.eventSubject.values.map { it as app.ads.info.BidInfo }
            .last { it.getName() == "ad_attempt_dalvavel" && it.getData().get("impression_id") == id.id }
        return "${result.getCompleted()}, attempts ${attempts.getData().getString("auction")}"
    }
}
