/*
 * A read handle on a cache entry that gives up its hold only once. The first close lowers the
 * entry's lockingSourceCount under the cache lock, and later closes do nothing.
 */
package app.cache2;

import java.io.Closeable;

public final class Snapshot implements Closeable {

    public boolean closed;
    public final DiskCache cache;
    public final Entry entry;

    public Snapshot(DiskCache cache, Entry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final void close() {
        if (!closed) {
            closed = true;

            synchronized (cache) {
                final var entry = this.entry;
                entry.lockingSourceCount -= 1;
                // An entry marked committed is removed only after its last open snapshot closes.
                if ((entry.lockingSourceCount == 0) && entry.committed) {
                    cache.removeEntry(entry);
                }
            }
        }
    }
}
