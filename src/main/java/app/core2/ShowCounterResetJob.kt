/*
 * Resets the banner, interstitial and rewarded price-ceiling show counters to zero in the price
 * ceiling manager's preferences when a session starts. When the ads logger is enabled, it first
 * logs the session and the reset at FINE level.
 */
package app.core2

import java.util.logging.Level
import pricing.PriceCeilingManager as PriceCeilingTrackerImpl
import app.ads3.AdsLogger.DEFAULT as PriceCeilingLog
import app.session2.Session
import app.settings2.AdSettings2 as ConfigStoreImpl
import ui.render.SdkWiring

class ShowCounterResetJob(
    val components: SdkWiring,
) : suspend (Session) -> Unit {
    override suspend fun invoke(session: Session) {
        // The eighth wiring slot must hold the price ceiling manager, or this cast throws
        // ClassCastException.
        val tracker = components.eighth as PriceCeilingTrackerImpl
        val level = Level.FINE
        val enabled = PriceCeilingLog.isEnabled
        val logger = PriceCeilingLog.logger
        val tag = tracker.tag
        if (enabled) {
            logger.log(level, "$tag: onNewSession")
        }
        if (PriceCeilingLog.isEnabled) {
            logger.log(level, "$tag: resetCounters")
        }
        // Its config store must be the settings implementation that exposes prefs.
        val prefs = (tracker.configStore as ConfigStoreImpl).prefs
        // Each counter is reset with its own synchronous commit
        val editor = prefs.edit()
        editor.putInt("price_ceiling_banner_show_counter", 0)
        editor.commit()
        val interstitialEditor = prefs.edit()
        interstitialEditor.putInt("price_ceiling_interstitial_show_counter", 0)
        interstitialEditor.commit()
        val rewardedEditor = prefs.edit()
        rewardedEditor.putInt("price_ceiling_rewarded_show_counter", 0)
        rewardedEditor.commit()
    }
}
