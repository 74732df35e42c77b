package app.analytics2

import analytics.tracker.EventTracker
import android.content.Context
import app.ads2.Identification
import properties.PropertiesConfig

/**
 * The analytics properties: the server properties of the latest config, and the extras that every
 * event carries (kept by EventTracker).
 */
class PropertiesManager(val context: Context, val identification: Identification) {
    @Volatile
    var serverProperties: PropertiesConfig? = null

    val extras: EventTracker
        get() = EventTracker
}
