package app.consent4

import analytics.tracker.AnalyticsTracker
import analytics.tracker.EventTracker
import app.ads.info.EventBuilder
import app.events.EventHandler

/**
 * The consent screens' event logging: [commonParams] adds the attributes every consent event
 * carries, and [analytics] receives the events.
 */
class ConsentEventTracker(val commonParams: EventHandler) {
    val analytics: AnalyticsTracker = EventTracker

    /** A link tapped on consent screen [screenName]: event gdpr_link_click with the link's [url]. */
    fun logLinkClick(url: String, screenName: String?) {
        val event = EventBuilder("gdpr_link_click")
        commonParams.onEvent(event)
        event.put(url, "url")
        event.put(screenName, "screen")
        analytics.registerEvent(event.build())
    }
}
