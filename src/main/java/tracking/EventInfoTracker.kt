package tracking

import analytics.tracker.AnalyticsTracker
import app.ads.info.BidInfo
import app.ads2.AdsManager
import app.serverevents.ServerEventsConfig
import app.serverevents.ServerEventsLog
import app.session2.SessionTracker
import events.server.DeviceEventReceiver
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The server side events: at each started session, once identification is done and the server
 * events config is on, this device's events are loaded from the server and registered like any
 * other event (serverevents/ServerEventsStarter runs on it). AnalyticsComponent sets its parts;
 * the analytics core emits the server events config into [eventsInfo].
 */
class EventInfoTracker {
    lateinit var sessionTracker: SessionTracker

    internal lateinit var eventDetailsProvider: AdsManager

    lateinit var eventRegistrar: AnalyticsTracker

    lateinit var deviceEventReceiver: DeviceEventReceiver

    lateinit var eventsInfo: MutableSharedFlow<ServerEventsConfig>

    internal val adsManager: AdsManager
        get() = eventDetailsProvider

    val sessionManager: SessionTracker
        get() = sessionTracker

    /** The server events config: the latest one, then each update. */
    val config: Flow<ServerEventsConfig>
        get() = eventsInfo

    /** Registers the loaded events through [eventRegistrar]. */
    fun handleEvents(events: List<BidInfo>) {
        val log = ServerEventsLog.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "[ServerEvents] events received (count: ${events.size}, start sending")
        }
        for (event in events) eventRegistrar.registerEvent(event)
    }
}
