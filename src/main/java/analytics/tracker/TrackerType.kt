package analytics.tracker

/**
 * The analytics services an event can be routed to. [key] is the service's name in the event
 * routing table and in an event's services.
 */
enum class TrackerType(val key: String) {
    ADJUST("adjust"),
    FACEBOOK("facebook"),
    FIREBASE("firebase"),
    ETS("ets");

    override fun toString(): String = key
}
