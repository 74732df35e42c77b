/*
 * Supplies the AnalyticsComponent constructor as the singleton holder's factory.
 */
package analytics.tracker

import android.content.Context

class TrackerFactory {
    companion object {
        val FACTORY: (Context) -> AnalyticsComponent = ::AnalyticsComponent
    }
}
