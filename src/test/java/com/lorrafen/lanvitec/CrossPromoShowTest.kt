package com.lorrafen.lanvitec

import analytics.tracker.EventTracker
import android.net.Uri
import android.webkit.WebResourceRequest
import app.ads.config4.ConfigManager
import app.ads.config4.PartnersAdapter
import app.campaign.InterstitialPlayableCampaignInfo
import app.lanvitec.ui.JsBridge
import app.services.ServiceBundle
import bratazo.LanviTecComponent
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import lanvitec.LanviTecTypeThree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Campaign choice, the playable screen and tracking: an interstitial campaign that the cache holds
 * is picked, shown from its cached page, clicked and closed.
 */
@RunWith(ProcessTestRunner::class)
class CrossPromoShowTest {

    @Test
    fun aShownCampaignOpensItsCachedPageAndSendsItsEventsAndTracking() {
        val server = PromoServer()
        val events = CopyOnWriteArrayList<String>()
        EventTracker.eventSubject.subscribe { events += it.getName() }
        ShadowLooper.idleMainLooper()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        val controller = LanviTecComponent.get().lanviTecControllerImpl
        (PartnersAdapter.holder.get() as ConfigManager).cache.prefs.edit()
            .putString("config_lanvitec", server.config(listOf("puzzle"), emptyList())).commit()
        val session = controller.sessionManager.session.id
        // Picked to show once its files are all cached.
        eventually { controller.interstitialProvider.getPageInfo(session) != null }
        val campaign = controller.interstitialProvider.getPageInfo(session) as InterstitialPlayableCampaignInfo
        val presenter = LanviTecTypeThree(campaign, ServiceBundle(campaign, controller.settings, EventTracker), controller.settings, controller)
        assertTrue(presenter.show(game))
        // One campaign on screen at a time.
        assertFalse(LanviTecTypeThree(campaign, ServiceBundle(campaign, controller.settings, EventTracker), controller.settings, controller).show(game))
        assertEquals(1, controller.interstitialShowCounter.count.get())

        val screen = Robolectric.buildActivity(LanviTecActivity::class.java, shadowOf(game).nextStartedActivity).setup()
        eventually { ShadowLooper.idleMainLooper(); shadowOf(screen.get().webView).lastLoadedUrl != null }
        val webView = screen.get().webView
        val url = shadowOf(webView).lastLoadedUrl
        assertEquals("${server.url}/c/puzzle/index.html", url)
        val page = webView.webViewClient.shouldInterceptRequest(webView, request(url))!!
        assertEquals("<html>/c/puzzle/index.html</html>", page.data.reader().readText())

        webView.webViewClient.onPageFinished(webView, url)
        eventually { ShadowLooper.idleMainLooper(); "ad_lanvitec_show" in events && "ad_lanvitec_trackStatus" in events }
        assertTrue(server.requests.any { it.startsWith("/promo/impression?id=puzzle&gps_adid=") })
        assertEquals(1, controller.settings.getImpressionCount("puzzle"))

        val bridge = shadowOf(webView).getJavascriptInterface("LanviTec") as JsBridge
        bridge.ctaClick()
        eventually { ShadowLooper.idleMainLooper(); shadowOf(screen.get()).peekNextStartedActivity() != null }
        assertEquals("market://details?id=com.example.puzzle", shadowOf(screen.get()).nextStartedActivity.dataString)
        assertTrue("ad_lanvitec_click" in events && server.requests.any { it.startsWith("/promo/click?id=puzzle&gps_adid=") })

        bridge.closeClick()
        eventually { ShadowLooper.idleMainLooper(); screen.get().isFinishing }
        assertTrue("ad_lanvitec_close" in events)
        assertNull(controller.showingPresenter)
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(condition())
    }
}
