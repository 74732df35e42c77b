package common

import analytics.tracker.AnalyticsAdapter
import analytics.tracker.EventTracker
import android.content.Context
import kotlinx.coroutines.runBlocking

/**
 * Values bound to the app [context], made when first read. Kind 7 gives the analytics adapters
 * that the event pipeline reports to.
 */
class ContextBinding(val context: Context, private val kind: Int) {
    val lazyValue: Lazy<List<AnalyticsAdapter>> = lazy {
        when (kind) {
            else -> runBlocking { EventTracker.loadServices() }
        }
    }
}
