/*
 * Holds one analytics event: its name, Bundle parameters, timestamp and immediacy flag.
 */
package app.analytics.ets

import android.os.Bundle

data class EtsEvent(val name: String, val params: Bundle, val timestamp: Long, val isImmediate: Boolean)
