package app.campaign.cache

/** The outcome of caching one part of a campaign. */
sealed interface CacheResult

/** Every file of the part was cached. */
object CacheSuccess : CacheResult
