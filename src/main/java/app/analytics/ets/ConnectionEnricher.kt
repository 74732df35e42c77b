package app.analytics.ets

import app.analytics.adjust.EventEnricher
import app.analytics4.AnalyticsCollectorSettings
import network2.NetworkManager

/** Adds the connection type the device has when the event is tracked. */
class ConnectionEnricher(
    private val settings: AnalyticsCollectorSettings,
    private val networkManager: NetworkManager
) : EventEnricher {
    override fun enrich(etsEvent: EtsEvent) {
        etsEvent.params.putString("connection_type", networkManager.getStateFlow().value.connectionType)
    }
}
