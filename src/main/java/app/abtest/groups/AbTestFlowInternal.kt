package app.abtest.groups

/** Keeps [cache] up to date with each stored groups value. */
class AbTestFlowInternal(private val cache: AbGroupsCache) : suspend (Map<String, String>) -> Unit {
    override suspend fun invoke(groups: Map<String, String>) {
        cache.groups = groups
    }
}
