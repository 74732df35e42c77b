package app.cache3

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves `<modules-lanvitec>/<name>` as a [java.io.File].
 *
 * Composition: [LanviTecDirectoryResolver] -> resolve(name).
 *
 * @property campaignStorage Backend storage facility.
 * @property cacheKey Campaign name.
 */
internal class CacheDirectoryResolver(
    private val campaignStorage: NativeAdLoader,
    private val cacheKey: String
) {
    suspend fun resolve(): File {
        val lanviTecDirectory = withContext(Dispatchers.IO) {
            LanviTecDirectoryResolver(
                campaignStorage = campaignStorage
            ).resolve()
        }

        // cacheKey is joined verbatim as the child name, so key "promoA" resolves to
        // <cacheDir>/modules-lanvitec/promoA. Nothing is created on disk.
        return File(lanviTecDirectory, cacheKey)
    }
}
