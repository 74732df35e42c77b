package logging

/** The ads settings' logger. */
object AdsLog {
    @JvmField
    val logger = DebugLogger("AdsSettings", "com.lorrafen.ads.settings")
}
