package app.cache3

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the set of cached campaign names from the entries under
 * `modules-lanvitec` that [DirectoryFilter] accepts.
 *
 * The `modules-lanvitec` directory is resolved through
 * [LanviTecDirectoryResolver] on [Dispatchers.IO]; an unreadable directory
 * yields an empty set.
 *
 * @property campaignStorage Backend storage facility.
 */
internal class CachedNameLister(
    private val campaignStorage: NativeAdLoader
) {
    suspend fun listNames(): Set<String> {
        // Directory resolution runs on the I/O dispatcher.
        val cacheDir: File = withContext(Dispatchers.IO) {
            LanviTecDirectoryResolver(
                campaignStorage = campaignStorage
            ).resolve()
        }

        // Map to the names and convert to a set.
        return cacheDir.listFiles(DirectoryFilter())?.map { it.name }?.toSet().orEmpty()
    }
}
