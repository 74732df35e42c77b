/*
 * Applies a newly received analytics config to the manager. It emits the server events config into
 * a shared flow, stores the server properties, sets or clears the segment_ad extra, and stores the
 * adjust config.
 */
package app.analytics2

import app.analytics.AnalyticsConfig as BaseConfig
import analytics.tracker.EventTracker as ExtraParamsImpl
import logging.LogHolder as AnalyticsLog
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.logging.Level

class ConfigUpdateCoroutine(val controller: AnalyticsManager) {

    suspend operator fun invoke(c: BaseConfig) {
        with(controller) {
            (configHolder.eventsInfo as MutableSharedFlow<Any?>).emit(c.serverEventsConfig)

            propertiesManager.serverProperties = c.propertiesConfig

            val log = AnalyticsLog.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "Server properties received ${c.propertiesConfig}")
            }

            val adSegment = c.propertiesConfig.segment
            // A null segment removes any earlier segment_ad value instead of leaving it stale.
            if (adSegment != null) {
                (propertiesManager.extras as ExtraParamsImpl).putExtra("segment_ad", adSegment)
            } else {
                synchronized(ExtraParamsImpl.eventSubject) { ExtraParamsImpl.extras.remove("segment_ad") }
            }

            analyticsController.state = c.adjustConfig

            if (log.enabled) {
                log.logger.log(Level.CONFIG, "Analytics config updated")
            }
        }
    }
}
