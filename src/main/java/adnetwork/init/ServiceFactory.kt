package adnetwork.init

import analytics.tracker.AnalyticsTracker
import analytics.tracker.EventTracker

/**
 * Lazy initializers for [NetworkInitTracker]: mode 0 yields the analytics
 * tracker, any other mode the init analytics reporter.
 */
internal class ServiceFactory internal constructor(private val mode: Int) : () -> Any {
    override fun invoke(): Any = when (mode) {
        0 -> EventTracker
        else -> InitAnalyticsReporter(NetworkInitTracker.analyticsLazy.value as AnalyticsTracker)
    }

    internal companion object {
        val analyticsSource: ServiceFactory = ServiceFactory(0)
        val reporterFactory: ServiceFactory = ServiceFactory(1)
    }
}
