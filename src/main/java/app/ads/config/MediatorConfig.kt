package app.ads.config

import com.lorrafen.ads.AdNetwork

/**
 * The mediator side of a format's config: which mediation network loads it, its load timeout and
 * its custom floors.
 */
interface MediatorConfig {
    val adNetwork: AdNetwork

    val timeoutMillis: Long

    val customFloorsConfig: CustomFloorConfig

    fun isEnabled(): Boolean

    fun isTimeoutEnabled(): Boolean
}
