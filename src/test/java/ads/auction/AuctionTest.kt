package ads.auction

import analytics.tracker.EventTracker
import app.ads.AdsManager
import app.ads.impression.FixedImpressionId
import app.ads.info.BidInfo
import app.interstitial2.InterstitialController
import com.lorrafen.ads.AdNetwork
import com.unity3d.player.UnityPlayerActivity
import example.UsCaServersTestRunner
import example.ServersTestRunner
import example.eventually
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The interstitial auction of the ads module that startup built, with the servers' config (moloco 30/120, miterix 40/250, unity 100/300, inmobi 200, verve 150, admob 220, google ad manager 180, bidmachine at the floor, min price 50). */
@RunWith(UsCaServersTestRunner::class)
class AuctionTest {
    @Test
    fun theConfiguredBiddersBidOnTheirStandInsAndTheBestPriceAboveTheFloorWins() {
        ShadowLooper.idleMainLooper()
        val activity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        val ads = AdsManager.get()
        eventually { (ads.component.configSource as app.ads.config4.ConfigManager).configUpdated }
        consent3.AdsManager.getInstance().consentModule.consentSettings.finishConsent()
        eventually { ads.adsInitState == 2 }
        val controller = ads.mediationController.module.second as InterstitialController
        eventually { adnetwork.init.NetworkInitTracker.initializedNetworks.containsAll(setOf(AdNetwork.MOLOCO, AdNetwork.MITERIX, AdNetwork.UNITY, AdNetwork.INMOBI, AdNetwork.BIDMACHINE, AdNetwork.ADMOB, AdNetwork.PUBNATIVE, AdNetwork.GOOGLE_AD_MANAGER, AdNetwork.IRONSOURCE)) }

        // The attempts each auction reports: network to (asked price, issue, won).
        fun auction(floor: Double?): Pair<Any?, Map<String, Triple<Double, String?, Boolean>>> {
            val id = FixedImpressionId("floor-$floor")
            val run = CoroutineScope(Dispatchers.Default).async {
                controller.auction.startPurchase(activity, id, floor)
            }
            eventually { run.isCompleted }
            val event = EventTracker.eventSubject.values.map { it as BidInfo }
                .last { it.name == "ad_attempt_dalvavel" && it.data.get("impression_id") == id.id }
            val bids = JSONArray(event.data.getString("auction")).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            return run.getCompleted() to bids.associate {
                it.getString("network") to Triple(it.getDouble("step"), it.optString("issue", null), it.has("successful"))
            }
        }

        // No floor: each bids its first ad unit above the min price (bidmachine, without ad units, the min price); the best (miterix 250) wins.
        val (open, openBids) = auction(null)
        assertTrue(open is Success)
        assertEquals(mapOf("moloco_dalvavel" to Triple(120.0, null, false), "miterix_dalvavel" to Triple(250.0, null, true),
            "unity_dalvavel" to Triple(100.0, null, false), "inmobi_dalvavel" to Triple(200.0, null, false),
            "bidmachine_dalvavel" to Triple(0.0, null, false), "pubnative_dalvavel" to Triple(150.0, null, false),
            "admob_dalvavel" to Triple(220.0, null, false), "google_ad_manager_dalvavel" to Triple(180.0, null, false),
            "ironsource_dalvavel" to Triple(110.0, null, false)), openBids)
        // Above moloco's ad units: it fails, unity's 300 beats miterix's 250; above every ad unit: bidmachine, filling at the floor, wins.
        val (high, highBids) = auction(0.2)
        assertTrue(high is Success)
        assertEquals(Triple(0.0, "Unable to serve ad due to missing adUnit.", false), highBids["moloco_dalvavel"])
        assertEquals(Triple(250.0, null, false), highBids["miterix_dalvavel"])
        assertEquals(Triple(300.0, null, true), highBids["unity_dalvavel"])
        val (top, topBids) = auction(0.4)
        assertTrue(top is Success)
        assertEquals(true, topBids["bidmachine_dalvavel"]?.third)
    }
}
