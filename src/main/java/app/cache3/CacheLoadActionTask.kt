package app.cache3

import app.campaign.cache.CacheResult
import app.campaign.cache2.CacheState
import kotlinx.coroutines.CoroutineScope

/** Caches one part of a campaign: [loadCacheAction] as a block to run in a coroutine. */
class CacheLoadAction(
    private val repository: NortaBex,
    private val cacheKey: String,
    private val entry: CacheState.Part,
    private val urls: List<String>,
    private val completion: Any?,
) : suspend (CoroutineScope) -> CacheResult {
    override suspend fun invoke(scope: CoroutineScope): CacheResult = loadCacheAction(repository, cacheKey, entry, urls)
}
