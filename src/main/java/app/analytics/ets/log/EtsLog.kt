package app.analytics.ets.log

import tracking.AnalyticsModule

/** The logger of the own event server's client. */
object EtsLog {
    @JvmField
    val logger: AnalyticsModule = AnalyticsModule.INSTANCE
}
