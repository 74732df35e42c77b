package com.lorrafen.ads.banner

import adnetwork.init.NetworkInitTracker
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.AdsManager
import app.ads.config4.ConfigManager
import app.placement.Placement2
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.AdNetwork
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
import example.eventually
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The banner of the ads module that startup built, on the servers' config (MAX on, banner at "main"). */
@RunWith(BannerTest.WithServers::class)
class BannerTest {
    class WithServers(testClass: Class<*>) : ProcessTestRunner(testClass) {
        // The stand-in this process's hosts point at; its event list reaches the test through the system properties.
        init {
            System.setProperty("servers.region", "US_CA")
            System.getProperties()["servers.events"] = servers.GameServers.startFor(java.io.File("../example/servers")).events
        }
    }

    @Test
    fun aBannerShownAtTheBottomLoadsIntoTheGameContentReportsAMisclickSwapsToAHigherPriceAndHides() {
        ShadowLooper.idleMainLooper()
        val ads = AdsManager.get()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        eventually { (ads.component.configSource as ConfigManager).configUpdated }
        consent3.AdsManager.getInstance().consentModule.consentSettings.finishConsent()
        eventually { ads.adsInitState == 2 && AdNetwork.APPLOVIN in NetworkInitTracker.initializedNetworks }
        val banner = ads.mediationController.bannerManager
        banner.bannerConfig.setClientEnabled(true)

        ads.loadAd("main", Placement2.BOTTOM, 0)
        val content = game.get().findViewById<ViewGroup>(android.R.id.content)!!
        fun shown() = (1 until content.childCount).map { content.getChildAt(it) as ViewGroup }
            .flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.filter { it.isShown }
        eventually { shown().singleOrNull() is MaxAdView }
        assertEquals(Placement2.BOTTOM.code, ((shown()[0].parent as View).layoutParams as FrameLayout.LayoutParams).gravity)

        // A tap, a trip to the ad and a quick return.
        shown()[0].performClick()
        game.pause().stop()
        game.restart().resume()
        @Suppress("UNCHECKED_CAST") val events = System.getProperties()["servers.events"] as List<String>
        eventually { events.any { "ad_banner_misclick" in it } }

        // After the show time (15 s) the next ad cycle's banner swaps in: its post-bid winner, InMobi's banner (0.7, over Ad Manager 0.6, Unity 0.5, Moloco 0.4, Verve 0.35 and Fyber 0.3), beat MAX's price.
        eventually { shown().singleOrNull().let { it != null && it !is MaxAdView } }
        eventually { events.any { "ad_banner_impression" in it && "inmobi_dalvavel" in it } }
        // It was reported loaded with its network and banner size.
        eventually { events.any { "ad_banner_loaded" in it && "inmobi_dalvavel" in it && "banner_type" in it } }

        banner.hide()
        assertTrue(shown().isEmpty())
    }
}
