/*
 * Describes one cache key: two value slots, each with a clean file and a temporary dirty file in
 * the cache directory, plus flags and a count of open readers. The constructor derives the file
 * names from the key, so the key "abc" gives abc.0, abc.0.tmp, abc.1 and abc.1.tmp.
 */
package app.cache2;

import okio.Path;

import compose.runtime.CacheGuard;

import java.io.IOException;
import java.util.ArrayList;

public final class Entry {

    public boolean readable;
    public boolean committed;
    public CacheGuard currentEditor;
    public final String key;
    public final long[] lengths;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public final DiskCache cache;
    public int lockingSourceCount;

    public Entry(DiskCache cache, String key) {
        this.cache = cache;
        this.key = key;
        lengths = new long[2];
        cleanFiles = new ArrayList<>(2);
        dirtyFiles = new ArrayList<>(2);

        final var sb = new StringBuilder(key).append('.');
        final var truncateTo = sb.length();
        // Appends the slot index, then ".tmp" for the dirty file.
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            cleanFiles.add(this.cache.directory.resolve(sb.toString()));
            sb.append(".tmp");
            dirtyFiles.add(this.cache.directory.resolve(sb.toString()));
            // Cuts the builder back to "key." so the next index starts from the bare prefix.
            sb.setLength(truncateTo);
        }
    }

    /**
     * Returns a read view only for a readable entry that has no active editor and is not marked
     * committed; otherwise it returns null.
     */
    public final Snapshot newSnapshot() {
        if (!readable) return null;

        if ((currentEditor != null) || committed) return null;

        for (final var element : cleanFiles) {
            final Path it = (Path) element;
            if (!cache.exists(it)) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // If a clean file has vanished, the entry is removed from the cache and no
                    // snapshot is given.
                    cache.removeEntry(this);
                } catch (final IOException ignored) {
                }
                return null;
            }
        }

        // Each open snapshot holds the entry; Snapshot.close lowers this count again.
        lockingSourceCount++;
        return new Snapshot(cache, this);
    }
}
