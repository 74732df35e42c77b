package app.abtest.sync

import app.analytics3.AbGroupSync

/** Hands each stored groups value to [sync]. */
class AbTestCollector(private val sync: AbGroupSync) : suspend (Map<String, String>) -> Unit {
    override suspend fun invoke(groups: Map<String, String>) {
        sync(groups)
    }
}
