package logging

/** The ads timers' logger. */
object Logs {
    @JvmField
    val logger = DebugLogger("Ads", "com.lorrafen.ads")
}
