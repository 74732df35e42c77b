/*
 * Decides whether a LanviTec interstitial may be shown by checking the current config against
 * session and impression counters. canShow runs its checks in order and returns false at the first
 * one that fails, logging the reason at FINE when the debug logger is enabled. The order is:
 * enabled flag, placement listed, session count reached, interstitial impressions reached, then
 * the LanviTec impression cap.
 */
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
    /**
     * This is mutable, and canShow reads whichever config is set at the time of the call.
     */
    var config: LanviTecConfig = initialConfig

    fun canShow(placement: String?): Boolean {
        val lanviTecConfig = this.config as LanviTecConfigImpl
        if (!lanviTecConfig.isEnabled) {
            val log = InterstitialLogHolder.debugLogger
            if (log.enabled) {
                log.logger.log(Level.FINE, "[LanviTecManager] can't show LanviTec: disabled in config")
            }
            return false
        } else {
            // A null placement skips the placement check entirely.
            if (placement != null) {
                if (!lanviTecConfig.placements.contains(placement)) {
                    val log = InterstitialLogHolder.debugLogger
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "[LanviTecManager] can't show LanviTec: placement is not declared in the config")
                    }
                    return false
                }
            }
            // The check passes once the current count equals the configured count, for example 5
            // against 5.
            if ((this.sessionTracker as SessionManager).session.sessionCount < lanviTecConfig.sessionCount) {
                val log = InterstitialLogHolder.debugLogger
                if (log.enabled) {
                    log.logger.log(Level.FINE, "[LanviTecManager] can't show LanviTec: session count is not reached")
                }
                return false
            } else {
                val adSettings = this.storage as AdSettings2
                // Missing keys read as 0, so with no stored count this passes only when
                // impressionCount is 0 or below.
                if (adSettings.prefs.getInt("interstitial_impressions", 0) < lanviTecConfig.impressionCount) {
                    val log = InterstitialLogHolder.debugLogger
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "[LanviTecManager] can't show LanviTec: impression count is not reached")
                    }
                    return false
                } else if (adSettings.prefs.getInt("interstitial_lanvitec_impressions", 0) >= lanviTecConfig.userCap) {
                    val log = InterstitialLogHolder.debugLogger
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "[LanviTecManager] can't show LanviTec: user cap was reached")
                    }
                    return false
                }
            }
            return true
        }
    }
}
