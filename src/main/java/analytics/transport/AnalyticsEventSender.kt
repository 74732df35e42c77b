package analytics.transport

import app.analytics4.EtsRequest

/** Sends one request to the event server; the result code says whether to send it again. */
interface AnalyticsEventSender {
    fun sendEvent(event: EtsRequest): Int
}
