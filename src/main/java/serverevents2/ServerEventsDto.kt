/*
 * Wraps the event list that Gson reads from the "events" key. Equality follows the list, which
 * compares elements in order through ServerEventDto.equals, and a missing list hashes to 0.
 */
package serverevents2

import com.google.gson.annotations.SerializedName as ConfigKey

internal class ServerEventsDto(
    @ConfigKey("events")
    val events: List<ServerEventDto>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerEventsDto) return false
        if (events != other.events) return false
        return true
    }

    override fun hashCode(): Int {
        return events?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ServerEventsDto(events=$events)"
    }
}
