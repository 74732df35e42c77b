/*
 * Groups the app id, collector settings and connection-state listener for a client.
 */
package app.analytics4

class ClientParams(
    val appId: String,
    val settings: AnalyticsCollectorSettings,
    val listener: ConnectionStateManager
)
