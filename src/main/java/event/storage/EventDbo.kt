/*
 * Holds one stored event row (name, payload text, id, immediate flag and timestamp); the companion
 * builds a copy that differs only in that flag.
 */
package event.storage

data class EventDbo(
    val name: String,
    val payloadText: String,
    val id: Long,
    val isImmediate: Boolean,
    val timestamp: Long
) {
    companion object {
        // Copy of the event with the immediate flag cleared.
        fun copyNonImmediate(event: EventDbo): EventDbo {
            return EventDbo(
                name = event.name,
                payloadText = event.payloadText,
                id = event.id,
                isImmediate = false,
                timestamp = event.timestamp
            )
        }
    }
}
