package app.nortabex

/** A store of cached campaigns that can drop one. */
interface CacheSource {
    suspend fun evict(key: String)
}
