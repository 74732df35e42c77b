package app.cache3

import app.campaign.cache2.NortaBexState
import app.campaign2.NortaBexStateDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Persists an updated [NortaBexState] for the campaign keyed by its id.
 *
 * Steps:
 * 1. Resolve the campaign's `state.json` file via [StateFileResolver] under
 *    [Dispatchers.IO].
 * 2. Materialise the per-entry content maps.
 * 3. Serialise the data into [NortaBexStateDto] and write the JSON to
 *    `state.json`.
 * 4. Update the in-memory cache entry in [cache].
 *
 * @property cache Owning cache facility (for gson + state map + storage).
 * @property cacheState The state to persist.
 */
internal class CacheStateWriter(
    private val cache: NortaBex,
    private val cacheState: NortaBexState
) {
    /**
     * Order matters: the map is updated only after writeText succeeds, so a resolve or write
     * failure leaves the previous in-memory state in place.
     */
    suspend fun write() {
        val campaignKey = cacheState.campaignId

        // Resolve the on-disk destination for `state.json`.
        val stateFile = withContext(Dispatchers.IO) {
            StateFileResolver(
                campaignStorage = cache.storage,
                cacheKey = campaignKey
            ).resolve()
        }

        // Materialise per-entry content maps; an absent entry yields null.
        val commonSectionIds = cacheState.commonResources?.content
        // Absent entries become null DTO fields, so a dropped portrait or landscape entry
        // serializes without ids rather than with an empty map.
        val portraitSectionIds = cacheState.portraitResources?.content
        val landscapeSectionIds = cacheState.landscapeResources?.content

        // Assemble the DTO that mirrors the on-disk representation.
        val dto = NortaBexStateDto(
            campaignId = campaignKey,
            commonResources = commonSectionIds,
            portraitResources = portraitSectionIds,
            landscapeResources = landscapeSectionIds
        )

        // Serialize and write to disk.
        stateFile.writeText(
            text = cache.gson.toJson(dto, NortaBexStateDto::class.java),
            charset = Charsets.UTF_8
        )

        // Update the in-memory map so future reads return the new state without re-parsing JSON.
        cache.entries[campaignKey] = cacheState
    }
}
