package logstore

/**
 * Keeps the log lines of a session: [write] adds one with its time, [read] gives them all.
 */
interface LogStore {
    fun write(l: Long, s: String)

    fun clear()

    fun read(): String?
}
