package app.cache3

import app.campaign.cache2.NortaBexState
import app.campaign2.NortaBexStateDto
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a campaign's cache state: the one in memory, else the campaign's state.json, else an empty
 * state. The result is kept in the store's entries.
 */
class CacheEntryLoader(
    private val repository: NortaBex,
    private val cacheKey: String,
    private val completion: Any?,
) : suspend (CoroutineScope) -> NortaBexState {
    override suspend fun invoke(scope: CoroutineScope): NortaBexState {
        repository.entries[cacheKey]?.let { return it }
        val restored = try {
            val stateFile = StateFileResolver(repository.storage, cacheKey).resolve()
            if (stateFile.isFile) {
                repository.gson.fromJson(stateFile.readText(), NortaBexStateDto::class.java)
                    ?.let { repository.executor.buildUrlSets(it) }
            } else {
                null
            }
        } catch (_: Throwable) {
            null
        }
        return (restored ?: NortaBexState(cacheKey, null, null, null)).also {
            repository.entries[cacheKey] = it
        }
    }
}
