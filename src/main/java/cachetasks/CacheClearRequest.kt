package cachetasks

import ads.crosspromo.CrossPromoConfig

/**
 * Remove the cached campaigns that [config] keeps in none of its enabled placements, except
 * [campaignIds].
 */
data class CacheClearRequest(val config: CrossPromoConfig, val campaignIds: Set<String>) : ListenerRegistry
