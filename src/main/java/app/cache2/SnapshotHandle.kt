package app.cache2

/** A committed entry's snapshot as the editor hands it back. */
class SnapshotHandle(@JvmField val snapshot: Snapshot)
