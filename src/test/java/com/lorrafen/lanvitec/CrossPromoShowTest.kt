/*
 * Runs one interstitial campaign through its whole show path against PromoServer. Startup builds
 * the controller, and once the campaign's files are cached, a LanviTecTypeThree presenter shows it
 * from the game activity. The next started activity is then built as LanviTecActivity. The test
 * drives the page's WebView: loading, serving the index through interception, page-finished
 * tracking, and the JsBridge click and close. It checks events, server requests and stored
 * impressions. Finally the campaign's files are evicted and it is shown again, and only the close
 * button is left to finish the screen.
 */
package com.lorrafen.lanvitec

import analytics.tracker.EventTracker
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import app.campaign.InterstitialPlayableCampaignInfo
import app.lanvitec.ui.JsBridge
import app.services.ServiceBundle
import bratazo.LanviTecComponent
import cache2.CacheManager
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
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
 * is picked, shown from its cached page, clicked and closed; shown again once evicted, its close button leaves.
 */
@RunWith(ProcessTestRunner::class)
class CrossPromoShowTest {

    @Test
    fun aShownCampaignOpensItsCachedPageAndSendsItsEventsAndTracking() {
        val server = PromoServer()
        server.start(server.config(listOf("puzzle"), emptyList()))
        val events = CopyOnWriteArrayList<String>()
        EventTracker.eventSubject.subscribe { events += it.getName() }
        ShadowLooper.idleMainLooper()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        val controller = LanviTecComponent.get().lanviTecControllerImpl
        // getPageInfo is asked with this session's id both while polling and when the campaign is
        // taken.
        val session = controller.sessionManager.session.id
        // Picked to show once its files are all cached.
        eventually { controller.interstitialProvider.getPageInfo(session) != null }
        val campaign = controller.interstitialProvider.getPageInfo(session) as InterstitialPlayableCampaignInfo
        // The presenter's ServiceBundle uses EventTracker, so its events reach the subscription
        // made above.
        val presenter = LanviTecTypeThree(campaign, ServiceBundle(campaign, controller.settings, EventTracker), controller.settings, controller)
        assertTrue(presenter.show(game))
        // One campaign on screen at a time.
        assertFalse(LanviTecTypeThree(campaign, ServiceBundle(campaign, controller.settings, EventTracker), controller.settings, controller).show(game))
        // Only the accepted show is counted. The refused second one leaves the counter at 1.
        assertEquals(1, controller.interstitialShowCounter.count.get())

        // The screen is built from the intent the presenter started on the game activity.
        // nextStartedActivity takes that intent off the queue.
        val screen = Robolectric.buildActivity(LanviTecActivity::class.java, shadowOf(game).nextStartedActivity).setup()
        eventually { ShadowLooper.idleMainLooper(); shadowOf(screen.get().webView).lastLoadedUrl != null }
        val webView = screen.get().webView
        val url = shadowOf(webView).lastLoadedUrl
        assertEquals("${server.url}/c/puzzle/index.html", url)
        // The index is served through the WebView client's interception. Its body matches what
        // PromoServer sent for that path when it was cached.
        val page = webView.webViewClient.shouldInterceptRequest(webView, request(url))!!
        assertEquals("<html>/c/puzzle/index.html</html>", page.data.reader().readText())

        // Page-finished is called by hand because the shadow WebView loads nothing. It must lead
        // to the show and track events, the impression request and one stored impression.
        webView.webViewClient.onPageFinished(webView, url)
        eventually { ShadowLooper.idleMainLooper(); "ad_lanvitec_show" in events && "ad_lanvitec_trackStatus" in events }
        assertTrue(server.requests.any { it.startsWith("/promo/impression?id=puzzle&gps_adid=") })
        assertEquals(1, controller.settings.getImpressionCount("puzzle"))

        val bridge = shadowOf(webView).getJavascriptInterface("LanviTec") as JsBridge
        // The call to action opens the store page for the campaign's app_package_name and sends
        // the click event and the click tracker.
        bridge.ctaClick()
        eventually { ShadowLooper.idleMainLooper(); shadowOf(screen.get()).peekNextStartedActivity() != null }
        assertEquals("market://details?id=com.example.puzzle", shadowOf(screen.get()).nextStartedActivity.dataString)
        assertTrue("ad_lanvitec_click" in events && server.requests.any { it.startsWith("/promo/click?id=puzzle&gps_adid=") })

        bridge.closeClick()
        eventually { ShadowLooper.idleMainLooper(); screen.get().isFinishing }
        assertTrue("ad_lanvitec_close" in events)
        assertNull(controller.showingPresenter)

        // With its files gone, the screen hides the page and shows the close button, which leaves.
        runBlocking { (controller.cacheManager as CacheManager).nortaBex.evict(campaign.id) }
        // The evicted campaign can still be shown, since the previous presenter has left.
        assertTrue(LanviTecTypeThree(campaign, ServiceBundle(campaign, controller.settings, EventTracker), controller.settings, controller).show(game))
        val empty = Robolectric.buildActivity(LanviTecActivity::class.java, shadowOf(game).nextStartedActivity).setup()
        // The close button is taken as the second child of the WebView's parent.
        val close = (empty.get().webView.parent as ViewGroup).getChildAt(1)
        // Idled in 16 ms steps so the screen's delayed work runs until the WebView is hidden and
        // the close button has a width.
        eventually { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); empty.get().webView.visibility == View.INVISIBLE && close.width > 0 }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and an up at the button's centre make one tap.
            close.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, close.width / 2f, close.height / 2f, 0))
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        }
        eventually { ShadowLooper.idleMainLooper(); empty.get().isFinishing }
        // Nothing was loaded into the evicted campaign's WebView.
        assertNull(shadowOf(empty.get().webView).lastLoadedUrl)
    }

    /**
     * A main-frame GET with no headers and no gesture. Only the url varies per call.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Polls for up to 45 s, idling the main looper before each sleep. The last check decides the
     * assertion.
     */
    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 45000
        while (!condition() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertTrue(condition())
    }
}
