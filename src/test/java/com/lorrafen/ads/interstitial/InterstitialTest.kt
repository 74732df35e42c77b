package com.lorrafen.ads.interstitial

import analytics.tracker.EventTracker
import app.ads.AdsManager
import app.ads.TimestampHolder
import app.ads.config4.ConfigManager
import app.interstitial2.InterstitialController
import app.interstitial2.ShowInterstitialCallable
import com.lorrafen.ads.AdNetwork
import com.unity3d.player.UnityPlayerActivity
import example.UsCaServersTestRunner
import example.ServersTestRunner
import example.eventually
import interstitial.InterstitialLogHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The interstitial controller of the ads module that startup built, with the servers' config (MAX mediator, level_end). */
@RunWith(UsCaServersTestRunner::class)
class InterstitialTest {
    @Test
    fun anInterstitialLoadsThroughTheMediatorShowsAndWaitsOutTheMlDelay() {
        ShadowLooper.idleMainLooper()
        val ads = AdsManager.get()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        eventually { (ads.component.configSource as ConfigManager).configUpdated }
        consent3.AdsManager.getInstance().consentModule.consentSettings.finishConsent()
        eventually { ads.adsInitState == 2 }
        val controller = ads.mediationController.module.second as InterstitialController
        controller.settings.setClientEnabled(true) // the game turns interstitials on
        val events = java.util.concurrent.CopyOnWriteArrayList<String>()
        EventTracker.eventSubject.subscribe { events += it.getName() }
        // The mediator (MAX's stand-in) fills, then post-bid above its price: AdMob's 220 (the best unit above it) wins;
        // the ML round brings the ML server's 45 s delay.
        eventually { controller.readyImpressionData?.network == AdNetwork.ADMOB_DALVAVEL }
        eventually { controller.interstitialConfig.delay == 45_000L }
        val blocked = mutableListOf<String>()
        fun canShow(placement: String) = controller.canShow(placement, InterstitialLogHolder.DEFAULT) { reason, _ -> blocked += reason }
        assertTrue(canShow("level_end"))

        assertEquals("success", ShowInterstitialCallable(controller, "level_end", game).call())
        eventually { "ad_interstitial_closed" in events }
        assertTrue("ad_interstitial_impression" in events)
        // Inside the delay the show is refused, after it allowed.
        assertEquals(false, canShow("level_end"))
        assertEquals(listOf("inter_time"), blocked)
        // 46 s later (the delay runs on the wall clock): the last show is that far back.
        val shown = InterstitialController::class.java.getDeclaredField("showTimestamps").apply { isAccessible = true }.get(controller) as TimestampHolder
        shown.timestamp -= 46_000
        assertTrue(canShow("level_end"))
    }
}
