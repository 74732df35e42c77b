package battery.consumption

import app.events.EventHandler

/**
 * What the battery consumption events are sent with: [eventTracker] writes the common attributes
 * into each event.
 */
class ListenerRegistry(val eventTracker: EventHandler)
