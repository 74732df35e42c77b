package adnetwork

import app.ads.info.EventBuilder

/**
 * Adds a network's own attributes to the impression events reported for it.
 */
interface AdNetworkTracker {
    val attributes: Attributes

    fun interface Attributes {
        fun fill(event: EventBuilder)
    }
}
