package analytics

import android.os.Bundle

/** Receives analytics events, each as its parameters and name. */
interface AnalyticsEventReceiver {
    fun onEvent(params: Bundle, name: String)
}
