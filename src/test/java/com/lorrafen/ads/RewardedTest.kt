package com.lorrafen.ads

import adnetwork.init.NetworkInitTracker
import ads.mediation.RewardedLoader
import analytics.tracker.EventTracker
import app.ads.AdsManager
import app.ads.info.BidInfo
import app.ads.config4.ConfigManager
import com.unity3d.player.UnityPlayerActivity
import example.UsCaServersTestRunner
import example.ServersTestRunner
import example.eventually
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * The rewarded ad of the ads module that startup built, with the servers' config (MAX rewarded with
 * custom floors 20 then 5 under a price ceiling of 10; Moloco, AdMob, BidMachine, Unity, ironSource,
 * InMobi and Fyber post-bid).
 */
@RunWith(UsCaServersTestRunner::class)
class RewardedTest {
    @Test
    fun rewardedAdLoadsAfterARetryThenShowsRewardsAndCloses() {
        ShadowLooper.idleMainLooper()
        val ads = AdsManager.get()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        val events = mutableListOf<String>()
        EventTracker.eventSubject.filter { it.getName().startsWith("ad_rewarded") }.subscribe { synchronized(events) { events += it.getName() } }
        eventually { (ads.component.configSource as ConfigManager).configUpdated }
        consent3.AdsManager.getInstance().consentModule.consentSettings.finishConsent()
        eventually { ads.adsInitState == 2 && AdNetwork.APPLOVIN in NetworkInitTracker.initializedNetworks }
        val rewarded = ads.mediationController.module.third as RewardedLoader

        // The game turns rewarded ads on: floor 20 is above the ceiling, so the first cycle fails
        // and the load retries at once with floor 5, which MAX fills at 0.005; Moloco's post-bid
        // above that floor bids more, so its ad is kept.
        rewarded.adSettings.setClientEnabled(true)
        eventually { synchronized(events) { "ad_rewarded_cached" in events } }
        assertEquals(listOf("ad_rewarded_request", "ad_rewarded_failed", "ad_rewarded_request", "ad_rewarded_cached"), synchronized(events) { events.toList() })
        val ad = rewarded.currentRewarded!!
        assertEquals(AdNetwork.MOLOCO_DALVAVEL, ad.impressionData.network)
        assertEquals(0.1, ad.impressionData.revenue, 1e-9)
        // The other post-bid networks bid their lower ad units (BidMachine the floor) in the same auction and lost.
        val auction = EventTracker.eventSubject.values.map { it as BidInfo }
            .last { it.name == "ad_attempt_dalvavel" && "rewarded" in it.data.get("ad_type").toString().lowercase() }
        val bids = JSONArray(auction.data.getString("auction")).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            .associate { it.getString("network") to (it.optString("issue", null) to it.has("successful")) }
        val lost = null to false
        assertEquals(mapOf("moloco_dalvavel" to (null to true), "admob_dalvavel" to lost, "bidmachine_dalvavel" to lost,
            "unity_dalvavel" to lost, "ironsource_dalvavel" to lost, "inmobi_dalvavel" to lost, "miterix_dalvavel" to lost), bids)

        // Shown on the game activity: the reward reaches the game through the rewarded states, then
        // the close, and the next ad loads.
        val states = mutableListOf<Int>()
        rewarded.stateRelay.asObservable().subscribe { states += it }
        assertTrue(ad.show(game.get(), "level_reward"))
        eventually { 7 in states && rewarded.currentRewarded != null && rewarded.currentRewarded !== ad }
        assertEquals(listOf(3, 6, 7), states.filter { it in 3..7 })
        assertTrue(synchronized(events) { events.containsAll(listOf("ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed")) })
    }
}
