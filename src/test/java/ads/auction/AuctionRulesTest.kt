package ads.auction

import android.app.Activity
import app.ads.AdFormat
import app.ads.dalvavel.AuctionConfig
import app.ads.dalvavel.MolocoDalvaVelConfigImpl
import app.ads.impression.FixedImpressionId
import app.purchase.FullScreenDalvaVelAdapter
import app.purchase.InterstitialDalvaVelParams
import app.purchase.PurchaseFlow
import app.subscriptions.Ad
import bidding.BidResult
import analytics.tracker.EventTracker
import app.ads.info.BidInfo
import org.json.JSONArray
import bidsource.BidSource
import brivitra.BidTracker
import com.lorrafen.ads.AdNetwork
import common.ConsentState
import dalvavel.config.DalvaVelConfigImpl
import dalvavel.config.DalvaVelPoundConfigImpl
import example.ProcessTestRunner
import example.eventually
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The auction's rules: prices from the floor and the config's step, the best price wins, a bidder past tmax fails. */
@RunWith(ProcessTestRunner::class)
class AuctionRulesTest {
    private class Bidder(network: AdNetwork, units: Map<Double, String>, val answerAfter: Long) :
        FullScreenDalvaVelAdapter<InterstitialDalvaVelParams>(Provider(network, units), ConsentState(), 0) {
        override suspend fun placeBid(priceResult: Pair<Double, String>?, currency: InterstitialDalvaVelParams, timestamp: Long): BidResult {
            priceResult ?: return createFail("", "no ad unit")
            delay(answerAfter)
            return createSuccess(priceResult.second, priceResult.first, object : Ad {
                override fun isReady() = true
                override fun isLoading() = false
                override fun destroy() {}
            })
        }
    }

    private class Provider(override val adNetwork: AdNetwork, units: Map<Double, String>) : provider.PostBidProvider() {
        val config = MolocoDalvaVelConfigImpl(true, TreeMap(units), AuctionConfig(0.01, 0))
        override fun a() = config
        override fun m0() = config.adUnitIds
        override fun isEnabled() = true
        override fun isInitialized() = true
    }

    /** Runs one auction above [floor]; its reported attempts: ad unit to (issue, won). */
    private fun run(floor: Double?, vararg bidders: Bidder, tmax: Long = 10000): Map<String, Pair<String?, Boolean>> {
        val flow = PurchaseFlow(AdFormat.INTERSTITIAL, BidTracker(AdFormat.INTERSTITIAL, consent.ConsentState()), BidSource(bidders.toList()))
        flow.paymentClient = DalvaVelConfigImpl(true, tmax, 0.05, 0.0, DalvaVelPoundConfigImpl(false, 0, 0, false, 0.0, emptyList<Any>(), emptySet<Any>()))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val id = FixedImpressionId("rules-${++count}")
        val result = CoroutineScope(Dispatchers.Default).async {
            flow.startPurchase(activity, id, floor)
        }
        eventually { result.isCompleted }
        val event = EventTracker.eventSubject.values.map { it as BidInfo }
            .last { it.name == "ad_attempt_dalvavel" && it.data.get("impression_id") == id.id }
        val bids = JSONArray(event.data.getString("auction")).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        return bids.associate { it.getString("networkPlacement") to (it.optString("issue", null) to it.has("successful")) }
    }

    private var count = 0

    /** Each attempt's ad unit to whether it won. */
    private fun won(attempts: Map<String, Pair<String?, Boolean>>) = attempts.mapValues { it.value.second }

    @Test
    fun eachBidderBidsItsFirstAdUnitAboveTheFloorPlusItsStepAndTheBestPriceWins() {
        val moloco = Bidder(AdNetwork.MOLOCO_DALVAVEL, mapOf(0.1 to "m10", 0.2 to "m20"), 0)
        val miterix = Bidder(AdNetwork.MITERIX_DALVAVEL, mapOf(0.15 to "f15", 0.4 to "f40"), 0)
        // Floor 0.1 + step 0.01: each bids its first unit at or above 0.11, moloco 0.2 and miterix 0.15; 0.2 wins.
        assertEquals(mapOf("m20" to true, "f15" to false), won(run(0.1, moloco, miterix)))
        // Without a floor the config's min price (0.05) is the price: the cheapest units; the best of them wins.
        assertEquals(mapOf("m10" to false, "f15" to true), won(run(null, moloco, miterix)))
        // Above every ad unit: neither has an ad unit to bid, no winner.
        assertEquals(mapOf("" to false), won(run(0.5, moloco, miterix)))
    }

    @Test
    fun aBidderThatAnswersAfterTmaxFailsAndTheOtherWins() {
        val slow = Bidder(AdNetwork.MITERIX_DALVAVEL, mapOf(0.4 to "f40"), 5000)
        val quick = Bidder(AdNetwork.MOLOCO_DALVAVEL, mapOf(0.2 to "m20"), 0)
        // tmax 300 ms: the slow bidder's better price never comes; it counts as failed on tmax.
        assertEquals(mapOf("f40" to ("Tmax Issue" to false), "m20" to (null to true)), run(0.1, slow, quick, tmax = 300))
    }
}
