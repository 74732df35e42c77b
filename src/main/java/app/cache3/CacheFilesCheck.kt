/*
 * Checks a cached part's files: each name in the content map is resolved on the IO dispatcher and
 * must be a regular file, so an empty map passes.
 */
package app.cache3

import app.campaign.cache2.CacheResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun checkCacheFiles(
    repository: NortaBex,
    resources: CacheResources
): Boolean {
    resources.content.values.forEach { fileName ->
        fileName as String
        // An empty name fails the whole check before any path is resolved for it.
        if (fileName.isEmpty()) return false
        val file = withContext(Dispatchers.IO) {
            EntryFileResolver(
                repository.storage as NativeAdLoader,
                resources.campaignId,
                resources.cachePart,
                fileName
            ).resolve()
        }
        if (!file.isFile) return false
    }
    return true
}
