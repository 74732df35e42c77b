package analytics

import android.os.Bundle

/** Logs one analytics event given by its parameters. */
interface AnalyticsEventLogger {
    fun logEvent(params: Bundle)
}
