package app.cache3

import java.io.File

/**
 * Resolves the `modules-lanvitec` directory under the application cache root.
 *
 * The cache root itself is obtained from the storage's repository; the rest is
 * pure [File] composition.
 *
 * @property campaignStorage Backend storage facility producing the cache root.
 */
internal class LanviTecDirectoryResolver(
    private val campaignStorage: NativeAdLoader
) {
    /**
     * Runs on the caller's dispatcher; the resolvers above wrap it in Dispatchers.IO. The returned
     * path is not created or checked for existence.
     */
    suspend fun resolve(): File {
        // Cache root from the storage's repository.
        val cacheRoot = campaignStorage.repository.cacheDir()

        // The lanvitec subdirectory is purely a file composition step.
        return File(cacheRoot, "modules-lanvitec")
    }
}
