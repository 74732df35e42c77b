package app.ads.impression

import adnetwork.init.AdNetworkWrapper
import adnetwork.init.NetworkInitTracker
import app.ads.config.CustomFloorConfig
import app.ads.dalvavel.AdConfig
import app.ads3.EasyAdsLogger
import app.analytics.config.AnalyticsConfig
import app.config4.ConfigSnapshot
import app.floor.CustomFloorController
import app.interstitial2.ForceCloseConfigHolder
import app.interstitial4.InterstitialConfig
import app.testing.TestingConfig
import ads.testing.TestModeController
import com.lorrafen.ads.analytics.AdsAnalyticsControllerImpl
import java.util.logging.Level
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import pricing.PriceCeilingManager

/**
 * One delegate type serves several owners. The kind value picks how newValue and owner are cast,
 * so kind, value type and owner type must agree or the cast throws ClassCastException.
 */
class ConfigObserver(
    val kind: Int,
    initialValue: Any?,
    val owner: Any
) : ObservableProperty<Any?>(initialValue) {

    /**
     * Every branch acts only when the new value differs by equals, so reassigning an equal config
     * triggers nothing.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        when (kind) {
            0 -> {
                if (oldValue != newValue) {
                    val config = newValue as AnalyticsConfig
                    val tracker = (owner as AdsAnalyticsControllerImpl).impressionTracker
                    val count = config.adsValueNImpressionCount
                    // The tracker is reset only when the impression count actually changes.
                    // Assigning the same threshold afterwards leaves it unchanged.
                    if (tracker.threshold != count) {
                        tracker.resetForConfig(count)
                    }
                    tracker.threshold = count
                    NetworkInitTracker.destinationNetworkIds = config.initStatisticsNetworks
                }
            }
            1 -> {
                if (oldValue != newValue) {
                    val config = newValue as InterstitialConfig
                    val logger = EasyAdsLogger
                    val level = Level.FINE
                    if (logger.isEnabled) { val msg = "${(owner as ForceCloseConfigHolder).logTag}: onConfigUpdated $config"; logger.logger.log(level, msg) }
                }
            }
            2 -> {
                if (oldValue != newValue) {
                    val config = newValue as CustomFloorConfig
                    val controller = owner as CustomFloorController
                    controller.resetNextFloor(config)
                }
            }
            3 -> {
                if (oldValue != newValue) {
                    // The cast only checks the type; the snapshot content is not logged.
                    newValue as ConfigSnapshot
                    val logger = EasyAdsLogger
                    val level = Level.FINE
                    if (logger.isEnabled) { val msg = (owner as PriceCeilingManager).logTag + ": onConfigUpdated"; logger.logger.log(level, msg) }
                }
            }
            4 -> {
                if (oldValue != newValue) {
                    val config = newValue as AdConfig
                    (owner as AdNetworkWrapper).onConfigUpdated(config)
                }
            }
            else -> {
                // Any kind outside 0 to 4 is treated as a testing config.
                if (oldValue != newValue) {
                    val config = newValue as TestingConfig
                    val controller = owner as TestModeController
                    controller.applyTestMode(config)
                }
            }
        }
    }
}
