/*
 * Holds a file system and the DiskCache built over it. Constructing the handle creates the cache
 * at once from the given directory, size limit and dispatcher.
 */
package app.cache2;

import okio.FileSystem;
import okio.Path;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CacheHandle implements CacheApi {

    public final FileSystem fileSystem;
    public final DiskCache diskCache;

    public CacheHandle(long maxSize, Path directory, FileSystem fileSystem, CoroutineDispatcher listener) {
        this.fileSystem = fileSystem;
        diskCache = new DiskCache(fileSystem, directory, listener, maxSize);
    }
}
