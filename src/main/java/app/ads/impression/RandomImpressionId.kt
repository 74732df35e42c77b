/*
 * An impression id made from a fresh random UUID string per instance, which also counts attempts
 * and reports the count alongside the id.
 */
package app.ads.impression

import app.ads.info.EventBuilder
import java.util.UUID

/**
 * Random unique impression identifier (UUID-based).
 */
class RandomImpressionId : ImpressionId {
    override val id: String = UUID.randomUUID().toString()

    /**
     * Starts at 0 and only rises through incrementAttempts, so an impression never retried reports
     * attempts_count 0.
     */
    private var attempts: Int = 0

    override fun incrementAttempts() {
        attempts++
    }

    override fun addParams(builder: EventBuilder) {
        builder.put(id, "impression_id")
        builder.putInt(attempts, "attempts_count")
    }

    override fun toString(): String = "id=$id"
}
