/*
 * An impression id that keeps a given string. Two instances are equal exactly when their strings
 * match. It adds only impression_id to events.
 */
package app.ads.impression

import app.ads.info.EventBuilder

/**
 * Impression identifier with a fixed id.
 */
class FixedImpressionId(
    override val id: String
) : ImpressionId {

    /**
     * Attempts are not counted, so this does nothing and no attempts_count is ever written.
     */
    override fun incrementAttempts(): Unit = Unit

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return when (other) {
            is FixedImpressionId -> id == other.id
            else -> false
        }
    }
    override fun hashCode(): Int = id.hashCode()
    override fun addParams(builder: EventBuilder) { builder.put(id, "impression_id") }
    override fun toString(): String = "id=$id"
}
