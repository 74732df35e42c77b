/*
 * Implements a mutable map whose contents are a persistent map held in a snapshot state record.
 * Reads go through readableRecord, which asks Snapshot.readable for the record to use. Every write
 * follows the same path: read the current record's map and modificationCount together, apply the
 * change to a PersistentMapBuilder copy, skip the write if the built map equals the original, and
 * otherwise install it into Snapshot.writable's record under Snapshot.lock then SnapshotLocks.lock
 * before calling Snapshot.notifyWrite. put, putAll and remove loop until no other writer bumped
 * modificationCount between their read and their write; clear overwrites without that check.
 */
package snapshotmap

import app.pool.PersistentMap
import app.pool.PersistentMapBuilder
import snapshotsource.SnapshotSource
import util.list.Persistable

@Suppress("UNCHECKED_CAST")
class SnapshotStateMap<K, V> : MutableMap<K, V>, SnapshotStateObject {

    override fun getFirstRecord(): StateRecord = firstRecord
    /**
     * The cast checks only the record class, so passing any other StateRecord type throws
     * ClassCastException.
     */
    override fun setFirstRecord(value: StateRecord) {
        firstRecord = value as StateMapStateRecord<K, V>
    }

    /**
     * Exposed as a plain JVM field; every read and write in this class starts from this record.
     */
    @JvmField
    var firstRecord: StateMapStateRecord<K, V>

    init {
        // Seeded with the value returned by SnapshotSource.current(), the same value clear()
        // installs.
        firstRecord = StateMapStateRecord(SnapshotSource.current())
    }

    /**
     * The three views all wrap this map; the integers 0, 1 and 2 are all that tells them apart.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> = SnapshotMapView(this, 0)

    override val keys: MutableSet<K> = SnapshotMapView(this, 1)

    override val values: MutableCollection<V> = SnapshotMapView(this, 2)

    /** The record that is readable in the current snapshot. */
    val readableRecord: StateMapStateRecord<K, V>
        get() = Snapshot.readable(firstRecord, this) as StateMapStateRecord<K, V>

    /**
     * size and the lookups below read the readable record without taking either lock.
     */
    override val size: Int
        get() = readableRecord.map.size

    override fun containsKey(key: K): Boolean =
        readableRecord.map.containsKey(key)

    override fun containsValue(value: V): Boolean =
        readableRecord.map.containsValue(value)

    override fun get(key: K): V? =
        readableRecord.map.get(key)

    override fun isEmpty(): Boolean =
        readableRecord.map.isEmpty()

    override fun clear() {
        // When the current record already holds the identical map instance, clear() writes nothing
        // and sends no notification, so clearing twice bumps modificationCount once.
        val current = Snapshot.current(firstRecord) as StateMapStateRecord<K, V>
        val persistentMap: PersistentMap<K, V> = SnapshotSource.current()
        if (persistentMap !== current.map) {
            // Unlike put, this overwrites without comparing modificationCount; the bump it makes
            // forces any put, putAll or remove racing with it to retry.
            val snapshot = synchronized(Snapshot.lock) {
                val writeSnapshot = Snapshot.currentSnapshot()
                val writable = Snapshot.writable(firstRecord, this, writeSnapshot) as StateMapStateRecord<K, V>
                synchronized(SnapshotLocks.lock) {
                    writable.map = persistentMap
                    writable.modificationCount++
                }
                writeSnapshot
            }
            // Notification happens after both locks are released.
            Snapshot.notifyWrite(snapshot, this)
        }
    }

    /**
     * Optimistic update: the new map is built outside the locks, and the write is kept only if the
     * record is unchanged since it was read.
     */
    override fun put(key: K, value: V): V? {
        var previousValue: V?
        var replace: Boolean
        // Retries until the record was not modified concurrently.
        do {
            val current: StateMapStateRecord<K, V>
            val currentWriteCount: Int
            val persistentMap: Persistable<K, V>?
            synchronized(SnapshotLocks.lock) {
                // Map and count are read under the same lock so they come from one moment.
                current = Snapshot.current(firstRecord) as StateMapStateRecord<K, V>
                persistentMap = current.map
                currentWriteCount = current.modificationCount
            }
            // The !! throws NullPointerException if the record holds no map.
            val builder = PersistentMapBuilder(persistentMap!! as PersistentMap<K, V>)
            previousValue = builder.put(key, value)
            val actualValue = builder.build()
            // An equal result means nothing changed, so the method returns the builder's previous
            // value without writing or notifying.
            if (actualValue == persistentMap) return previousValue
            val snapshot = synchronized(Snapshot.lock) {
                val writeSnapshot = Snapshot.currentSnapshot()
                val writable = Snapshot.writable(firstRecord, this, writeSnapshot) as StateMapStateRecord<K, V>
                replace = synchronized(SnapshotLocks.lock) {
                    // Example: this pass read count 3; if another writer has since raised it to 4,
                    // the comparison fails, replace is false and the loop rebuilds from the newer
                    // map.
                    if (writable.modificationCount == currentWriteCount) {
                        writable.assign(actualValue)
                        writable.modificationCount++
                        true
                    } else {
                        false
                    }
                }
                writeSnapshot
            }
            // Runs on every pass, including one whose write was rejected.
            Snapshot.notifyWrite(snapshot, this)
        } while (!replace)
        // Returns the previous value seen on the pass that succeeded.
        return previousValue
    }

    override fun putAll(from: Map<out K, V>) {
        var succeeded: Boolean
        // Retries until the record was not modified concurrently.
        do {
            val current: StateMapStateRecord<K, V>
            val currentWriteCount: Int
            val persistentMap: Persistable<K, V>?
            synchronized(SnapshotLocks.lock) {
                current = Snapshot.current(firstRecord) as StateMapStateRecord<K, V>
                persistentMap = current.map
                currentWriteCount = current.modificationCount
            }
            val builder = PersistentMapBuilder(persistentMap!! as PersistentMap<K, V>)
            builder.putAll(from)
            val actualValue = builder.build()
            // Returns without writing or notifying when adding all entries leaves the map equal to
            // the original.
            if (actualValue == persistentMap) return
            val snapshot = synchronized(Snapshot.lock) {
                val writeSnapshot = Snapshot.currentSnapshot()
                val writable = Snapshot.writable(firstRecord, this, writeSnapshot) as StateMapStateRecord<K, V>
                succeeded = synchronized(SnapshotLocks.lock) {
                    // Same count check as put: a concurrent write makes this pass fail and the
                    // loop start over.
                    if (writable.modificationCount == currentWriteCount) {
                        writable.assign(actualValue)
                        writable.modificationCount++
                        true
                    } else {
                        false
                    }
                }
                writeSnapshot
            }
            Snapshot.notifyWrite(snapshot, this)
        } while (!succeeded)
    }

    override fun remove(key: K): V? {
        var succeeded: Boolean
        var removedValue: V?
        // Retries until the record was not modified concurrently.
        do {
            val current: StateMapStateRecord<K, V>
            val currentWriteCount: Int
            val persistentMap: Persistable<K, V>?
            synchronized(SnapshotLocks.lock) {
                current = Snapshot.current(firstRecord) as StateMapStateRecord<K, V>
                persistentMap = current.map
                currentWriteCount = current.modificationCount
            }
            val builder = PersistentMapBuilder(persistentMap!! as PersistentMap<K, V>)
            removedValue = builder.remove(key)
            val actualValue = builder.build()
            // An equal result means nothing was removed, so no write or notification happens.
            if (actualValue == persistentMap) return removedValue
            val snapshot = synchronized(Snapshot.lock) {
                val writeSnapshot = Snapshot.currentSnapshot()
                val writable = Snapshot.writable(firstRecord, this, writeSnapshot) as StateMapStateRecord<K, V>
                succeeded = synchronized(SnapshotLocks.lock) {
                    // A rejected pass is retried with a fresh read, so removedValue reflects the
                    // map that was actually written.
                    if (writable.modificationCount == currentWriteCount) {
                        writable.assign(actualValue)
                        writable.modificationCount++
                        true
                    } else {
                        false
                    }
                }
                writeSnapshot
            }
            Snapshot.notifyWrite(snapshot, this)
        } while (!succeeded)
        // Returns what the builder reported for the key on the successful pass.
        return removedValue
    }
}
