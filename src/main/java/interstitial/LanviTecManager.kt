package interstitial

import app.interstitial4.LanviTecConfig
import app.interstitial4.InterstitialLanviTecConfigImpl as LanviTecConfigImpl
import app.settings2.ConfigStore
import app.session2.SessionManager
import app.session2.SessionTracker
import app.settings2.AdSettings2
import app.settings2.ConfigStore as BaseAdSettings
import ads2.AdDependencies as ListenerRegistry

import java.util.logging.Level

/**
 * canShow casts config to LanviTecConfigImpl, sessionTracker to SessionManager and storage to
 * AdSettings2. Any other implementation throws ClassCastException.
 */
class LanviTecManager(initialConfig: LanviTecConfig, val provider: ListenerRegistry, val sessionTracker: SessionTracker, storage: BaseAdSettings) {
    val storage: ConfigStore = storage
    var config: LanviTecConfig = initialConfig

    /**
     * Checks run in order: enabled, placement, session count, impressions, user cap. The first
     * failing check logs at FINE and returns false.
     */
    fun canShow(placement: String?): Boolean {
        val d1 = this.config as LanviTecConfigImpl
        if (!d1.isEnabled) {
            val logger2 = InterstitialLogHolder.debugLogger
            val level2 = Level.FINE
            if (logger2.enabled) {
                logger2.logger.log(level2, "[LanviTecManager] can't show LanviTec: disabled in config")
            }
            return false
        } else {
            // A null placement skips the placement check.
            if (placement != null) {
                if (!d1.placements.contains(placement)) {
                    val logger3 = InterstitialLogHolder.debugLogger
                    val level3 = Level.FINE
                    if (logger3.enabled) {
                        logger3.logger.log(level3, "[LanviTecManager] can't show LanviTec: placement is not declared in the config")
                    }
                    return false
                }
            }
            // With sessionCount 3, sessions 1 and 2 are rejected.
            if ((this.sessionTracker as SessionManager).session.sessionCount < d1.sessionCount) {
                val logger4 = InterstitialLogHolder.debugLogger
                val level4 = Level.FINE
                if (logger4.enabled) {
                    logger4.logger.log(level4, "[LanviTecManager] can't show LanviTec: session count is not reached")
                }
                return false
            } else {
                val c1 = this.storage as AdSettings2
                // A missing key reads as 0, so an impressionCount above 0 blocks until impressions
                // are recorded.
                if (c1.prefs.getInt("interstitial_impressions", 0) < d1.impressionCount) {
                    val logger5 = InterstitialLogHolder.debugLogger
                    val level5 = Level.FINE
                    if (logger5.enabled) {
                        logger5.logger.log(level5, "[LanviTecManager] can't show LanviTec: impression count is not reached")
                    }
                    return false
                } else if (c1.prefs.getInt("interstitial_lanvitec_impressions", 0) >= d1.userCap) {
                    val logger6 = InterstitialLogHolder.debugLogger
                    val level6 = Level.FINE
                    if (logger6.enabled) {
                        logger6.logger.log(level6, "[LanviTecManager] can't show LanviTec: user cap was reached")
                    }
                    return false
                }
            }
            return true
        }
    }
}
