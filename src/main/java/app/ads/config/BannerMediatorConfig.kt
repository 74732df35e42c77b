/*
 * Holds one banner placement's mediation settings behind the MediatorConfig interface, adding an
 * adaptive flag to the shared fields. All six constructor values are read-only, and equals,
 * hashCode and toString each use all six, so two instances built from identical settings compare
 * equal and hash alike.
 */
package app.ads.config

import com.lorrafen.ads.AdNetwork

class BannerMediatorConfig(val enabled: Boolean,
    override val adNetwork: AdNetwork,
    override val timeoutMillis: Long,
    val timeoutEnabled: Boolean,
    val adaptive: Boolean,
    override val customFloorsConfig: CustomFloorConfig
) : MediatorConfig {

    override fun isEnabled(): Boolean = enabled
    override fun isTimeoutEnabled(): Boolean = timeoutEnabled
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a MediatorConfig2 with the same shared values never
        // equals a banner config.
        if (javaClass != other?.javaClass) return false
        other as BannerMediatorConfig
        if (enabled != other.enabled) return false
        if (adNetwork != other.adNetwork) return false
        if (timeoutMillis != other.timeoutMillis) return false
        if (timeoutEnabled != other.timeoutEnabled) return false
        if (adaptive != other.adaptive) return false
        if (customFloorsConfig != other.customFloorsConfig) return false
        return true
    }

    override fun hashCode(): Int {
        // Booleans count as 1 or 0 and each step multiplies by 31, so field order matters:
        // swapping the timeoutEnabled and adaptive values changes the hash.
        var result = if (enabled) 1 else 0
        result = 31 * result + adNetwork.hashCode()
        result = 31 * result + timeoutMillis.hashCode()
        result = 31 * result + (if (timeoutEnabled) 1 else 0)
        result = 31 * result + (if (adaptive) 1 else 0)
        result = 31 * result + customFloorsConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "BannerMediatorConfigImpl(isEnabled=$enabled, adNetwork=$adNetwork, timeoutMillis=$timeoutMillis, timeoutEnabled=$timeoutEnabled, isAdaptive=$adaptive, customFloorsConfig=$customFloorsConfig)"
    }
}
