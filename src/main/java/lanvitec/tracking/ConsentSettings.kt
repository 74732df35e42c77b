package lanvitec.tracking

import analytics.tracker.AnalyticsTracker
import analytics.tracker.EventTracker
import lanvitec.settings.LanviTecSettings

/** What cross-promo tracking reports with: the cross-promo settings and the analytics tracker. */
class ConsentSettings(val settings: LanviTecSettings) {
    val networkClient: AnalyticsTracker = EventTracker
}
