/*
 * Runs the rewarded flow on a server config edited so that Unity's rewarded placement wins the
 * auction. The custom runner copies the example servers into a temp directory and rewrites one
 * placement entry in config.json. It then points the servers and region system properties at the
 * copy before the test runs. The test waits for the first ad_rewarded_cached event, checks the
 * held ad's network, shows the ad and waits for a different ad to be held.
 */
package com.lorrafen.ads

import adnetwork.init.NetworkInitTracker
import ads.mediation.RewardedLoader
import analytics.tracker.EventTracker
import app.ads.AdsManager
import app.ads.config4.ConfigManager
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
import example.eventually
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** A Unity rewarded ad that wins the post-bid auction: its completed show rewards and closes, and the next ad loads. */
@RunWith(UnityRewardedTest.Runner::class)
class UnityRewardedTest {
    /** The servers of example/servers (region US_CA), with Unity's rewarded placement priced above Moloco's. */
    class Runner(testClass: Class<*>) : ProcessTestRunner(testClass) {
        init {
            // The copy leaves the example servers on disk unchanged, and passing true lets it
            // overwrite files already in the new directory.
            val servers = Files.createTempDirectory("servers").toFile().also { File("../example/servers").copyRecursively(it, true) }
            // This is a plain text replace, so if the quoted entry is missing the file is written
            // back unchanged and Unity keeps its old price.
            servers.resolve("config.json").run { writeText(readText().replace("\"90\": \"unity-rewarded-90\"", "\"200\": \"unity-rewarded-200\"")) }
            System.setProperty("servers", servers.path)
            System.setProperty("servers.region", "US_CA")
        }
    }

    @Test
    fun aWinningUnityAdRewardsClosesAndTheNextAdLoads() {
        ShadowLooper.idleMainLooper()
        val ads = AdsManager.get()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        // test() returns an RxJava TestObserver, whose valueCount the poll below reads.
        val cached = EventTracker.eventSubject.filter { it.getName() == "ad_rewarded_cached" }.test()
        eventually { (ads.component.configSource as ConfigManager).configUpdated }
        consent3.AdsManager.getInstance().consentModule.consentSettings.finishConsent()
        eventually { ads.adsInitState == 2 && AdNetwork.APPLOVIN in NetworkInitTracker.initializedNetworks }
        val rewarded = ads.mediationController.module.third as RewardedLoader
        rewarded.adSettings.setClientEnabled(true)
        eventually { cached.valueCount() > 0 }
        val ad = rewarded.currentRewarded!!
        assertEquals(AdNetwork.UNITY_DALVAVEL, ad.impressionData.network)

        val states = mutableListOf<Int>()
        rewarded.stateRelay.asObservable().subscribe { states += it }
        assertTrue(ad.show(game.get(), "level_reward"))
        // The check compares identity, so the loader must hold a new ad object rather than the one
        // that was shown.
        eventually { rewarded.currentRewarded != null && rewarded.currentRewarded !== ad }
        // The states were collected from the subscription on, and those from 3 to 7 must be
        // exactly 3, 6 and 7 in that order.
        assertEquals(listOf(3, 6, 7), states.filter { it in 3..7 })
    }
}
