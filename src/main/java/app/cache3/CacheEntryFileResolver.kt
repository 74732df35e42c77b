package app.cache3

import app.campaign.cache2.CacheRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the on-disk file for a [CacheRequest] entry.
 *
 * If [entry] is non-null, returns the entry's file inside the campaign's cache
 * directory. If [entry] is null, returns the campaign's cache directory itself.
 *
 * @property entry Cache request to materialise, or null for the directory itself.
 * @property campaignStorage Backend storage facility.
 * @property cacheKey Campaign name.
 */
internal class CacheEntryFileResolver(
    private val entry: CacheRequest?,
    private val campaignStorage: NativeAdLoader,
    private val cacheKey: String
) {
    suspend fun resolve(): File {
        // Campaign directory path, e.g. <cacheDir>/modules-lanvitec/promoA.
        val cacheDirectory = withContext(Dispatchers.IO) {
            CacheDirectoryResolver(
                campaignStorage = campaignStorage,
                cacheKey = cacheKey
            ).resolve()
        }
        // Null returns the directory path itself, so the caller receives the whole campaign folder
        // rather than one file.
        val nonNull = entry ?: return cacheDirectory

        // For example, <cacheDir>/modules-lanvitec/promoA/<fileName()>; nothing is created on
        // disk.
        return File(
            cacheDirectory, // modules-lanvitec/campaign_name
            nonNull.fileName()
        )
    }
}
