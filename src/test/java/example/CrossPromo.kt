package example

import analytics.tracker.EventTracker
import android.webkit.WebView
import app.campaign.InterstitialPlayableCampaignInfo
import app.campaign.MainPlayableCampaignInfo
import app.campaign.RewardedPlayableCampaignInfo
import app.lanvitec.CampaignPresenter
import app.services.ServiceBundle
import bratazo.LanviTecComponent
import com.lorrafen.lanvitec.ui.LanviTecActivity
import crosspromoads.LanviTecRewardedAd
import java.io.File
import lanvitec.LanviTecTypeThree
import lanvitec.adapter.LanviTecBannerAdapter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * The game's part in cross-promo, which its C# code plays through the ad formats: through the
 * cross-promo component that startup made, it shows the campaign a placement picks, and it plays the
 * WebView's part (the page has loaded) and the page's part (its JS calls the bridge).
 */
object CrossPromo {
    private val controller get() = LanviTecComponent.get().lanviTecControllerImpl
    private var screen: ActivityController<LanviTecActivity>? = null

    init {
        // The cross-promo events, as the analytics pipeline receives them.
        EventTracker.eventSubject.filter { it.getName().startsWith("ad_lanvitec") }.subscribe { event ->
            println("  event: ${event.getName()} " + event.data.keySet().filter { it in listOf("id", "count", "statusCode", "errorCount", "type") }.sorted().associateWith { event.data.get(it) })
        }
    }

    /** The campaigns in the cross-promo cache: their folders and files, their error counts, and whether the cache steps may run (session and network). */
    @JvmStatic
    fun Cache(): String {
        val root = File(RuntimeEnvironment.getApplication().cacheDir, "modules-lanvitec")
        val prefs = controller.settings.preferences.all
        return (root.listFiles()?.sortedBy { it.name } ?: emptyList()).joinToString("; ", "cached: ") { dir ->
            dir.name + " " + (dir.listFiles()?.sortedBy { it.name } ?: emptyList()).map { if (it.isDirectory) "${it.name} (${it.list()?.size} files)" else it.name }
        } + "; error counts: " + prefs.filterKeys { it.endsWith("_error_count") } + "; cache steps enabled: ${controller.enabled}"
    }

    /** Shows the campaign [placement] (interstitial, rewarded or main) picks, as the ad formats do. */
    @JvmStatic
    fun Show(placement: String): String {
        val c = controller
        val session = c.sessionManager.session.id
        val presenter: CampaignPresenter = when (placement) {
            "rewarded" -> (c.rewardedProvider.getPageInfo(session) as RewardedPlayableCampaignInfo?)?.let { LanviTecRewardedAd(it, ServiceBundle(it, c.settings, EventTracker), c.settings, c) }
            "main" -> c.mainProvider.getPageInfo(session)?.let { LanviTecBannerAdapter(it as MainPlayableCampaignInfo, ServiceBundle(it, c.settings, EventTracker), c.settings, c) }
            else -> (c.interstitialProvider.getPageInfo(session) as InterstitialPlayableCampaignInfo?)?.let { LanviTecTypeThree(it, ServiceBundle(it, c.settings, EventTracker), c.settings, c) }
        } ?: return "no campaign to show"
        val game = com.unity3d.player.UnityPlayer.currentActivity ?: return "no game activity"
        if (!presenter.show(game)) return "not shown"
        return open(game) + " ${presenter.campaign.id}"
    }

    /** Opens the campaign screen that a show started on [game], and plays the WebView's part: its page loads. */
    internal fun open(game: android.app.Activity): String {
        val intent = shadowOf(game).nextStartedActivity
        screen = Robolectric.buildActivity(LanviTecActivity::class.java, intent).setup()
        waitFor { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        val webView = webView() ?: return "shown, no page"
        val url = shadowOf(webView).lastLoadedUrl
        // The WebView loads the page through the campaign's client, which serves the cached file.
        val page = webView.webViewClient.shouldInterceptRequest(webView, request(url))
        println("  screen: LanviTecActivity, page $url, ${if (page != null) "served from the cache (${page.mimeType})" else "not cached"}")
        webView.webViewClient.onPageFinished(webView, url)
        settle()
        return "shown"
    }

    /** The page's CTA button: the bridge's ctaClick. */
    @JvmStatic
    fun Click(): String = bridge("ctaClick").also { shadowOf(screen!!.get()).nextStartedActivity?.let { println("  screen: opens ${it.dataString}") } }

    /** A rewarded page's reward: the bridge's getReward. */
    @JvmStatic
    fun Reward(): String = bridge("getReward")

    /** The page's close button: the bridge's closeClick. */
    @JvmStatic
    fun Close(): String = bridge("closeClick").also { if (screen?.get()?.isFinishing == true) println("  screen: LanviTecActivity finished") }

    private fun bridge(method: String): String {
        val bridge = webView()?.let { shadowOf(it).getJavascriptInterface("LanviTec") } ?: return "no screen"
        bridge.javaClass.getMethod(method).invoke(bridge)
        settle()
        return "called $method"
    }

    private fun webView(): WebView? = screen?.get()?.takeIf { it.isInitialized() }?.webView

    private fun LanviTecActivity.isInitialized() = runCatching { webView }.isSuccess

    private fun request(url: String) = object : android.webkit.WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun settle() = repeat(10) { Thread.sleep(50); ShadowLooper.idleMainLooper() }

    private fun waitFor(condition: () -> Boolean) {
        repeat(100) { if (condition()) return; settle() }
    }
}
