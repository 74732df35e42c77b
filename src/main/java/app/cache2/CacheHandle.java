package app.cache2;

import Fg.Path;
import Fg.o_2;
import Fg.w_2;

import og.CacheListener;

public final class CacheHandle implements CacheApi {

    public final o_2 fileSystem;
    public final DiskCache diskCache;

    /**
     * maxSize is 0 when the builder had no positive fraction.
     */
    public CacheHandle(long maxSize, Path directory, w_2 fileSystem, CacheListener listener) {
        this.fileSystem = fileSystem;
        diskCache = new DiskCache(fileSystem, directory, listener, maxSize);
    }
}
