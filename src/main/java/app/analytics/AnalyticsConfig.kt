/*
 * Groups the server-events, properties and AdjustConfig2 settings into one data class value with
 * generated equality.
 */
package app.analytics

import app.adjust.AdjustConfig2
import app.serverevents.ServerEventsConfig
import properties.PropertiesConfig

data class AnalyticsConfig(
    val serverEventsConfig: ServerEventsConfig,
    val propertiesConfig: PropertiesConfig,
    val adjustConfig: AdjustConfig2
)
