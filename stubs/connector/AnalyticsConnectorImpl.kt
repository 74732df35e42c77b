// Stand-in for Firebase's analytics connector (AnalyticsConnectorImpl): it takes events that other
// Firebase parts log into Firebase Analytics and keeps them, with their origin, on this device.
package connector

import android.os.Bundle

class AnalyticsConnectorImpl {
    class LoggedEvent(val origin: String, val name: String, val params: Bundle)

    val events: MutableList<LoggedEvent> = ArrayList()

    @Synchronized
    fun logEvent(origin: String, name: String, params: Bundle) {
        events.add(LoggedEvent(origin, name, Bundle(params)))
    }
}
