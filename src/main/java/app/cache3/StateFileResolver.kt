package app.cache3

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the on-disk `state.json` file for a campaign key.
 *
 * Composition: [CacheDirectoryResolver] -> resolve(name) -> File("state.json").
 *
 * @property campaignStorage Backend storage facility.
 * @property cacheKey Campaign name.
 */
internal class StateFileResolver(
    private val campaignStorage: NativeAdLoader,
    private val cacheKey: String
) {
    suspend fun resolve(): File {
        val cacheDirectory = withContext(Dispatchers.IO) {
            CacheDirectoryResolver(
                campaignStorage = campaignStorage,
                cacheKey = cacheKey
            ).resolve()
        }

        // For example, <cacheDir>/modules-lanvitec/promoA/state.json. Only the path is built
        // here; writeText creates the file but not missing parent directories.
        return File(cacheDirectory, "state.json")
    }
}
