package tracking.set

import analytics.session.AdEventTracker
import app.screentime.ScreenTimeTracker
import tracking.basic.DefaultTracker
import tracking.session.SessionEventTracker

/** The app analytics trackers the ads manager's init step starts, handed to its controller. */
class AnalyticsTrackers {
    lateinit var sessionEvents: SessionEventTracker
    lateinit var defaultEvents: DefaultTracker
    lateinit var activityEvents: ScreenTimeTracker
    lateinit var adEvents: AdEventTracker
}
