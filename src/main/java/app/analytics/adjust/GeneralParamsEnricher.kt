package app.analytics.adjust

import analytics.tracker.EventTracker
import app.analytics.ets.EtsEvent
import config.flow.ConfigRepository

/**
 * While the config turns general params off, takes the general params (the extras every event
 * carries) out of the event.
 */
class GeneralParamsEnricher(private val config: ConfigRepository) : EventEnricher {
    override fun enrich(etsEvent: EtsEvent) {
        if (!config.getCurrentConfig().generalParamsSendingEnabled) {
            EventTracker.extras.keySet().forEach { etsEvent.params.remove(it) }
        }
    }
}
