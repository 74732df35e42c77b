/*
 * Finishes an edit and reopens the entry for reading.
 */
package app.cache2;

import compose.runtime.CacheGuard;

public final class SnapshotReader {

    public final CacheGuard cache;

    public SnapshotReader(CacheGuard cache) {
        this.cache = cache;
    }

    public final SnapshotHandle getSnapshot() {
        final var guard = cache;
        final DiskCache c = (DiskCache) guard.cache;
        final Snapshot snapshot;
        // Completing the guard and looking the key up under one lock means no other cache
        // operation can run between the two steps.
        synchronized (c) {
            guard.complete(true);
            snapshot = c.get(((Entry) guard.entry).key);
        }
        // Returns null when the cache has no readable snapshot for the key.
        return snapshot != null ? new SnapshotHandle(snapshot) : null;
    }
}
