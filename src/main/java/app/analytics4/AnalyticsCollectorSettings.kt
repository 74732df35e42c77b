package app.analytics4

/** The event collector's settings: the device identifiers events are sent under. */
interface AnalyticsCollectorSettings {
    val info: Info

    interface Info {
        /** The advertising id, or null while it is unknown. */
        val adid: String?
    }
}
