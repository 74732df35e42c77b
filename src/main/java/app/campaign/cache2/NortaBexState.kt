/*
 * Immutable per-campaign record of cached resources by part; updates return copies, so callers
 * must keep the returned state.
 */
package app.campaign.cache2

data class NortaBexState(
    val campaignId: String,
    val commonResources: CacheResources?,
    val portraitResources: CacheResources?,
    val landscapeResources: CacheResources?,
) {
    /**
     * Complete needs common resources plus at least one orientation, so common alone or portrait
     * alone is incomplete; each copy recomputes this value.
     */
    val isComplete: Boolean = commonResources != null && (portraitResources != null || landscapeResources != null)

    /**
     * Passing null clears that part, which can turn a complete state incomplete.
     */
    fun withResources(cachePart: CacheState.Part, resources: CacheResources?): NortaBexState {
        return when (cachePart) {
            CacheState.Part.Common ->
                copy(commonResources = resources)
            CacheState.Part.Portrait ->
                copy(portraitResources = resources)
            CacheState.Part.Landscape ->
                copy(landscapeResources = resources)
        }
    }

    fun getResourcesFor(cachePart: CacheState.Part): CacheResources? {
        return when (cachePart) {
            CacheState.Part.Portrait -> portraitResources
            CacheState.Part.Landscape -> landscapeResources
            CacheState.Part.Common -> commonResources
        }
    }
}
