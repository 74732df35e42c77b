/*
 * Wraps a delegate disk cache behind a closed flag. Construction requires an existing directory,
 * getDiskCache throws after close, and close marks the wrapper closed before passing the delegate
 * to a helper. Both methods lock on the instance.
 */
package cache

import java.io.File

class DiskCache(
        delegate: Fg.k_2?,
        cacheDirectory: File,
        private val storage: AnalyticsPartnerSets
) : Failure() {

    override fun getStorage(): AnalyticsPartnerSets = storage

    init {
        if (!cacheDirectory.isDirectory) {
            throw IllegalArgumentException("cacheDirectory must be a directory.")
        }
    }

    private val diskCache: Fg.k_2? = delegate
    private var closed: Boolean = false

    @Synchronized
    override fun getDiskCache(): Fg.k_2 {
        check(!closed) { "closed" }
        return diskCache!!
    }

    @Synchronized
    override fun close() {
        closed = true

        diskCache?.let { n2.e_2.a(it) }
    }
}
