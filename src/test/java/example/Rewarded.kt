package example

import ads.mediation.RewardedLoader
import analytics.tracker.EventTracker
import app.ads.AdsManager
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import org.robolectric.shadows.ShadowLooper

/**
 * The game's part in rewarded ads, which its C# code plays through an ads plugin that this commit
 * lacks: through the ads module that startup built (the ads manager's mediation controller), it
 * shows the rewarded ad the module holds on the game activity and hears the ad's states, the reward
 * among them.
 */
object Rewarded {
    private val loader get() = AdsManager.get().mediationController.module.third as RewardedLoader
    private var states: Any? = null
    private val names = mapOf(0 to "ready", 1 to "expired", 2 to "show requested", 3 to "shown", 4 to "show failed", 5 to "clicked", 6 to "rewarded", 7 to "closed")

    init {
        // The rewarded events, as the analytics pipeline receives them, each load cycle's providers
        // and each post-bid auction's bids.
        EventTracker.eventSubject.filter { it.getName().startsWith("ad_rewarded") || it.getName() in listOf("ad_attempt_controller", "ad_attempt_dalvavel") && "rewarded" in it.data.get("ad_type").toString().lowercase() }.subscribe { event ->
            println("  event: ${event.getName()} " + event.data.keySet().filter { it in listOf("networkName", "revenue", "placement", "custom_floor", "cycle", "auction") }.sorted().associateWith { event.data.get(it) })
        }
    }

    /** From now on, prints the rewarded events and, once the ads module is built, the ad's states. */
    @JvmStatic
    fun Watch(): String = "watching"

    /** The game turns rewarded ads on (they start off on the client side): the load cycles begin. */
    @JvmStatic
    fun Enable(): String = loader.adSettings.setClientEnabled(true).let { "enabled" }

    /** The rewarded ad the module holds: its network and revenue. */
    @JvmStatic
    fun Ready(): String = (loader.currentRewarded)?.let { "ready: ${it.impressionData.network} revenue ${it.impressionData.revenue}" } ?: "none ready"

    /** Shows the held ad at [placement] on the game activity; its states reach the game. */
    @JvmStatic
    fun Show(placement: String): String = loader.currentRewarded?.let { show(it, placement) } ?: "none ready"

    /** Shows the cross-promo campaign that the loader holds beside it; `CrossPromo.Reward` and `CrossPromo.Close` play its page. */
    @JvmStatic
    fun ShowCrossPromo(placement: String): String = (loader.lanviTecAd as RewardedImpl?)?.let { show(it, placement) } ?: "none held"

    private fun show(ad: RewardedImpl, placement: String): String {
        val game = com.unity3d.player.UnityPlayer.currentActivity ?: return "no game activity"
        if (states == null) states = loader.stateRelay.asObservable().subscribe { println("  game: rewarded ${names[it] ?: it}") }
        val shown = ad.show(game, placement)
        repeat(10) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        return if (!shown) "not shown" else if (ad.impressionData.network == com.lorrafen.ads.AdNetwork.LANVITEC) CrossPromo.open(game) else "shown"
    }
}
