/*
 * Holds mediation settings for one ad network behind MediatorConfig, with the same fields as
 * BannerMediatorConfig minus the adaptive flag. The interface's enabled and timeout checks read
 * the stored flags directly, equals and hashCode cover all five values, and toString prints them.
 */
package app.ads.config

import com.lorrafen.ads.AdNetwork

class MediatorConfig2(
    val enabled: Boolean,
    override val adNetwork: AdNetwork,
    override val timeoutMillis: Long,
    val timeoutEnabled: Boolean,
    override val customFloorsConfig: CustomFloorConfig
) : MediatorConfig {

    override fun isEnabled(): Boolean = enabled
    override fun isTimeoutEnabled(): Boolean = timeoutEnabled
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the classes must match, this never equals a BannerMediatorConfig, even when
        // their shared values agree.
        if (javaClass != other?.javaClass) return false
        other as MediatorConfig2
        if (enabled != other.enabled) return false
        if (adNetwork != other.adNetwork) return false
        if (timeoutMillis != other.timeoutMillis) return false
        if (timeoutEnabled != other.timeoutEnabled) return false
        if (customFloorsConfig != other.customFloorsConfig) return false
        return true
    }

    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = 31 * result + adNetwork.hashCode()
        // Long.hashCode folds the upper and lower 32 bits together, so timeouts that differ only
        // above bit 31 still change the hash.
        result = 31 * result + timeoutMillis.hashCode()
        result = 31 * result + (if (timeoutEnabled) 1 else 0)
        result = 31 * result + customFloorsConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediatorConfigImpl(isEnabled=$enabled, adNetwork=$adNetwork, timeoutMillis=$timeoutMillis, timeoutEnabled=$timeoutEnabled, customFloorsConfig=$customFloorsConfig)"
    }
}
