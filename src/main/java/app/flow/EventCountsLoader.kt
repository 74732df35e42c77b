/*
 * Reads stored counts for a set of names with one parameterised IN query and returns them as a
 * name-to-count map.
 */
package app.flow

import androidx.room.RoomSQLiteQuery

internal class EventCountsLoader(
    private val store: EventsStore,
    private val names: Set<String>
) {

    suspend fun load(): Map<String, Int> {
        // One placeholder per name, comma-separated: three names give IN (?,?,?).
        val namesSql = buildString {
            append("SELECT * FROM events_count WHERE name IN (")
            val size = names.size
            for (i in 0 until size) {
                append("?")
                if (i < size - 1) {
                    append(",")
                }
            }
            append(")")
        }
        // Arguments bind from index 1 in the set's iteration order, matching the placeholders.
        val query = RoomSQLiteQuery.acquire(namesSql, names.size).apply {
            var argIndex = 1
            names.forEach {
                if (it == null) {
                    bindNull(argIndex)
                } else {
                    bindString(argIndex, it)
                }
                argIndex++
            }
        }
        // Names without a stored row are absent from the map; if a name appears twice, associate
        // keeps the later row.
        return store.dao.getEventCounts(query).associate { it.name to it.eventCount }
    }

}
