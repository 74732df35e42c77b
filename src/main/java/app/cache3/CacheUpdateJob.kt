package app.cache3

import logs.AppLogs
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.i1
import java.util.logging.Level
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Drops resource entries that are no longer cached from a campaign's state.
 *
 * For the campaign stored under [key], walks the three optional resource
 * entries (`common`, `portrait`, `landscape`). For every entry that is not
 * cached in storage, the job removes the entry from the state, persists the
 * trimmed state (via [CacheStateWriter]) and deletes the entry's files under
 * the campaign's storage path. Entries that are still cached are left untouched.
 *
 * @property cache Owning cache facility.
 * @property key Campaign name.
 */
class CacheUpdateJob(
    private val cache: NortaBex,
    private val key: String
) {
    /**
     * The entry list is snapshotted from the state loaded at the start, but cacheState is
     * reassigned after each drop. Removals therefore accumulate: if common and landscape are both
     * uncached, the first write persists without common, and the second persists without both.
     */
    suspend fun run() {
        // Load the current cache state for this campaign.
        var cacheState = withContext(Dispatchers.IO) {
            CacheEntryLoader(cache, key, null)(this)
        }

        // Walk the three resource entries and drop any that is no longer cached.
        listOf(
            cacheState.commonResources,
            cacheState.portraitResources,
            cacheState.landscapeResources
        ).forEach { entryOrNull ->
            val entry = entryOrNull ?: return@forEach

            // Skip entries that are still cached.
            val isCached = withContext(Dispatchers.IO) {
                checkCacheFiles(cache, entry)
            }
            // A cached entry triggers no state write and no storage call, so a campaign whose
            // entries are all cached is never rewritten.
            if (isCached) {
                return@forEach
            }

            // Detach the entry from the state object; the trimmed state carries over to the next entry.
            val updatedState = cacheState.withResources(entry.cachePart, null)
            cacheState = updatedState

            // Persist the trimmed state. A write failure is logged but not propagated, so the
            // disk cleanup below still runs and the in-memory copy remains coherent.
            try {
                withContext(Dispatchers.IO) {
                    CacheStateWriter(cache, updatedState).write()
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (throwable: Throwable) {
                val log = AppLogs.logger
                if (log.enabled) {
                    log.delegate.log(
                        Level.WARNING,
                        "Unable to update campaign cache state: ${updatedState.campaignId}, reason: ${throwable.message}"
                    )
                }
                // The writer updates the map only after writeText returns, so on failure it is set
                // here instead. Memory then holds the trimmed state even though state.json may
                // still list the entry.
                cache.entries[updatedState.campaignId] = updatedState
            }

            // Reclaim the on-disk files that backed the dropped entry.
            i1(cache.storage.load(updatedState.campaignId, entry.cachePart))
        }
    }
}
