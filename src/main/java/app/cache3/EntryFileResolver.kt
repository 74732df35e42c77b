package app.cache3

import app.campaign.cache2.CacheRequest
import java.io.File

/**
 * Resolves a named file inside the location that the storage gives for a
 * campaign's [CacheRequest].
 *
 * @property campaignStorage Backend storage facility.
 * @property cacheKey Campaign name.
 * @property args Cache request whose location is resolved through the storage.
 * @property arc Name of the file inside that location.
 */
internal class EntryFileResolver(
    private val campaignStorage: NativeAdLoader,
    private val cacheKey: String,
    private val args: CacheRequest,
    private val arc: String
) {
    /**
     * Unlike the other resolvers, this does not switch to Dispatchers.IO. The storage call runs on
     * the caller's context, and arc is appended as a child name of the returned location.
     */
    suspend fun resolve(): File {
        // Resolve the request's location through the storage, then append the file name.
        return File(
            campaignStorage.load(cacheKey, args),
            arc
        )
    }
}
