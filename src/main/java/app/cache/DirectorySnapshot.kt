package app.cache

/**
 * Directory snapshot model.
 */
data class DirectorySnapshot(
    val entries: List<DirectoryEntry>?,
    val size: Long,
    val date: Long
)
