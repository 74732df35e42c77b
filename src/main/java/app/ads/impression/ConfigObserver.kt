/*
 * A delegated property that reacts to config changes, choosing a handler by the numeric kind given
 * at construction and casting the new value and the owner to the types that kind expects. Every
 * branch does nothing unless the new value differs from the old one by equals. Kind 0 updates the
 * analytics impression tracker and the enabled network set, 2 resets the next custom floor, 4
 * forwards the config to a network wrapper and 1 and 3 only log. A kind paired with the wrong
 * value or owner type fails with ClassCastException at its first real change.
 */
package app.ads.impression

import adnetwork.init.AdNetworkWrapper
import adnetwork.init.NetworkInitTracker
import app.ads.config.CustomFloorConfig
import adconfig.AdConfig
import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import app.analytics.config.AnalyticsConfig
import app.config4.InterstitialSnapshot
import app.floor.CustomFloorController
import app.interstitial2.ForceCloseConfigHolder
import app.interstitial4.ForceCloseConfig as InterstitialConfig
import app.testing.TestingConfig
import com.lorrafen.ads.AdNetwork
import ads.testing.TestModeController
import com.lorrafen.ads.analytics.AdsAnalyticsControllerImpl
import java.util.logging.Level
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import pricing.PriceCeilingManager

class ConfigObserver<T>(
    val kind: Int,
    initialValue: T,
    val owner: Any
) : ObservableProperty<T>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (kind) {
            0 -> {
                if (oldValue != newValue) {
                    val config = newValue as AnalyticsConfig
                    val tracker = (owner as AdsAnalyticsControllerImpl).impressionTracker
                    val count = config.count
                    // resetForConfig runs only when the count differs from the current threshold,
                    // but the threshold is assigned afterwards in both cases. For example, a
                    // threshold of 5 and a new count of 10 reset the tracker and then set 10.
                    if (tracker.threshold != count) {
                        tracker.resetForConfig(count)
                    }
                    tracker.threshold = count
                    // The cast is unchecked, so element types of sources are not verified here; a
                    // wrong element type only fails where the set's elements are used.
                    @Suppress("UNCHECKED_CAST")
                    NetworkInitTracker.enabledNetworks = config.sources as Set<AdNetwork>
                }
            }
            1 -> {
                if (oldValue != newValue) {
                    val config = newValue as InterstitialConfig
                    val logger = EasyAdsLogger
                    val level = Level.FINE
                    // The message, which includes the config's string form, is built only when the
                    // logger is enabled.
                    if (logger.isEnabled) { val msg = "${(owner as ForceCloseConfigHolder).tag}: onConfigUpdated $config"; logger.logger.log(level, msg) }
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
                    newValue as InterstitialSnapshot
                    val logger = EasyAdsLogger
                    val level = Level.FINE
                    if (logger.isEnabled) { val msg = (owner as PriceCeilingManager).tag + ": onConfigUpdated"; logger.logger.log(level, msg) }
                }
            }
            4 -> {
                if (oldValue != newValue) {
                    val config = newValue as AdConfig
                    @Suppress("UNCHECKED_CAST")
                    (owner as AdNetworkWrapper<AdConfig>).onConfigUpdated(config)
                }
            }
            else -> {
                // Any kind outside 0 to 4 lands here, not just 5, and applies a testing config to
                // the test mode controller.
                if (oldValue != newValue) {
                    val config = newValue as TestingConfig
                    val controller = owner as TestModeController
                    controller.applyTestMode(config)
                }
            }
        }
    }
}
