package app.ads.impression

import app.ads.info.EventBuilder

/**
 * Identifies one impression across its load attempts and writes itself into analytics events.
 */
interface ImpressionId {
    val id: String

    fun incrementAttempts()

    fun addParams(builder: EventBuilder)
}
