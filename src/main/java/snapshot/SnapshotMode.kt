package snapshot

/** How a snapshot is taken. */
enum class SnapshotMode {
    DEFAULT,
}
