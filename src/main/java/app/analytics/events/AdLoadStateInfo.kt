package app.analytics.events

import app.ads.AdFormat
import app.ads.info.EventBuilder

/**
 * The load state of an ad controller, stored per format and added to analytics events.
 */
interface AdLoadStateInfo {
    val type: AdFormat

    /** Puts the state's params into [event]. */
    fun applyTo(event: EventBuilder)
}
