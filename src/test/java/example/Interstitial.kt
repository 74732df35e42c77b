package example

import analytics.tracker.EventTracker
import app.interstitial2.InterstitialController
import app.interstitial2.ShowInterstitialCallable
import interstitial.InterstitialLogHolder
import org.robolectric.shadows.ShadowLooper

/**
 * The game's part in interstitials, whose calls are not in this commit: through the interstitial
 * controller of the ads module that startup built, it turns them on ([Enable]), asks whether a placement may show
 * ([CanShow]), shows on the game activity ([Show]) and reads the controller's state ([State]).
 */
object Interstitial {
    private val controller get() = app.ads.AdsManager.get().mediationController.module.second as InterstitialController
    private val states = listOf("loaded", "expired", "show requested", "shown", "show failed", "clicked", "closed", "destroyed")

    init {
        // The interstitial and ML delay events, as the analytics pipeline receives them.
        EventTracker.eventSubject.filter { it.getName().startsWith("ad_interstitial") || it.getName().startsWith("ad_ml") }.subscribe { event ->
            println("  event: ${event.getName()} " + event.data.keySet().filter { it in listOf("network", "placement", "adunit", "state", "prev_delay", "cur_delay", "reason") }.sorted().associateWith { event.data.get(it) })
        }
    }

    /** The game turns interstitials on (the controller's client switch); the controller then loads. */
    @JvmStatic
    fun Enable(): String {
        // The load cycle's blocks as the controller reports them: mediator, post-bid, end of the cycle.
        controller.loadEvents.subscribe { println("  load: " + (it.provider?.let { block -> "$block block" } ?: "cycle finished")) }
        controller.settings.setClientEnabled(true)
        repeat(10) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        return State()
    }

    /** The controller's load state and the ad it holds (network and revenue). */
    @JvmStatic
    fun State(): String = "load state ${controller.loadState}, ready " +
        (controller.readyImpressionData?.let { "${it.network} ${it.revenue}" } ?: "none") + ", delay ${controller.interstitialConfig.delay} ms"

    /** The show gates for [placement]: true, or the reason the controller gives. */
    @JvmStatic
    fun CanShow(placement: String): String {
        var blocked = "refused"
        val allowed = controller.canShow(placement, InterstitialLogHolder.DEFAULT) { reason, delay -> blocked = "refused: $reason" + (delay?.let { " ($it ms)" } ?: "") }
        return if (allowed) "allowed" else blocked
    }

    /** Lets [seconds] pass on the wall clock, which the show delay follows, while the main looper runs. */
    @JvmStatic
    fun Wait(seconds: Int): String {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) { Thread.sleep(100); ShadowLooper.idleMainLooper() }
        return "$seconds s passed"
    }

    /** Shows on the game activity as the game does; the ad's states follow. */
    @JvmStatic
    fun Show(placement: String): String {
        val game = com.unity3d.player.UnityPlayer.currentActivity ?: return "no game activity"
        controller.dalvaVelInterstitial?.let { ad -> ad.stateObservable.skip(1).subscribe { println("  interstitial ${ad.impressionData.network}: ${states.getOrElse(it) { "$it" }}") } }
        val result = ShowInterstitialCallable(controller, placement, game).call()
        repeat(10) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        return result
    }
}
