package snapshot

/** A count taken together with the mode it was taken in. */
class Snapshot(val count: Int, val mode: SnapshotMode)
