/*
 * Posts analytics events as JSON. A single event goes to the track endpoint, and a batch goes to
 * the pack endpoint as one JSON array. Both carry the app id header and, when present, the ad id
 * header. The HTTP client is created lazily from the network manager's client with a request
 * interceptor added. The returned code tells the caller whether the send is finished or should be
 * retried.
 */
package analytics.ets2

import analytics.transport.AnalyticsEventSender
import app.analytics4.EtsRequest as AdRenderUtils
import tracking.AnalyticsModule
import app.analytics4.BatchEvent
import app.analytics4.SingleEvent
import network2.NetworkManager
import network2.RequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.logging.Level

class EtsEventSender(
    private val appId: String,
    connectionManager: NetworkManager
) : AnalyticsEventSender {

    companion object {
        /**
         * The system property overrides the host, otherwise the default host is used, and the path
         * is appended to either.
         */
        private val PACK_URL = (System.getProperty("lorrafen.events.host") ?: "https://ets.tracker.example") + "/pack"
        private val TRACK_URL = (System.getProperty("lorrafen.events.host") ?: "https://ets.tracker.example") + "/track"
        private const val TRACKER_RESULT_OK = 0
        private const val TRACKER_RESULT_RETRY = 4
    }

    private val serializer = EventSerializer()

    /**
     * Created on the first send, so the connection manager's client is not touched at
     * construction.
     */
    private val httpClient: Lazy<OkHttpClient> = lazy {
        connectionManager.getClient().newBuilder()
            .addInterceptor(RequestInterceptor())
            .build()
    }

    override fun sendEvent(event: AdRenderUtils): Int {
        val request = when (event) {
            is SingleEvent -> {
                val body =
                    serializer.serializeEvent(event.event).toRequestBody(JsonMediaTypes.JSON)
                Request.Builder()
                    .post(body)
                    .url(TRACK_URL)
                    .header("x-easy-appid", appId).apply {
                        // An empty ad id leaves the header out.
                        if (event.adid.isNotEmpty()) {
                            header("x-easy-adid", event.adid)
                        }
                    }
                    .build()
            }
            is BatchEvent -> {
                // Each event is serialized on its own and joined, so two events a and b give the
                // body [a,b].
                val body = event.events.joinToString(",", "[", "]") {
                    serializer.serializeEvent(it)
                }.toRequestBody(JsonMediaTypes.JSON)
                Request.Builder()
                    .post(body)
                    .url(PACK_URL)
                    .header("x-easy-appid", appId)
                    .apply {
                        if (event.adid.isNotEmpty()) {
                            header("x-easy-adid", event.adid)
                        }
                    }
                    .build()
            }
        }

        return try {
            val response = httpClient.value.newCall(request).execute()
            response.close()
            // The whole 200–499 range counts as done, so 404 returns OK and is not retried, while
            // 503 or any code below 200 returns RETRY.
            if (response.code in 200..499) {
                TRACKER_RESULT_OK
            } else {
                TRACKER_RESULT_RETRY
            }
        } catch (e: Exception) {
            // Any exception from the call is logged at FINE and then mapped to retry.
            val log = AnalyticsModule.INSTANCE
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Error on sendRequest: ${e.message}")
            }
            TRACKER_RESULT_RETRY
        }
    }
}
