package logging

/** The analytics module's logger. */
object LogHolder {
    @JvmField
    val log = DebugLogger("Analytics", "com.lorrafen.analytics")

    val logger: DebugLogger
        get() = log
}
