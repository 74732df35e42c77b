/*
 * Runs a blocking GET on the applies endpoint each time a Single built from it is subscribed, so
 * the caller picks the thread through its scheduler. The app id, session number, GPP SID and TCF
 * date travel as request headers. The response goes to the emitter unread, and parsing and closing
 * are left to the next step of the chain. OkHttp's execute does not throw on HTTP error codes, so
 * those responses are emitted as successes too.
 */
package consent.applies

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response

/**
 * Requests the applies data from the consent server and emits the raw response.
 */
class AppliesHttpCall(
    val requestService: NetworkDependencies,
    val easyAppId: String,
    val sessionNumber: Int,
    val gppSid: String,
    val tcfDate: String,
) : SingleOnSubscribe<Response> {

    override fun subscribe(emitter: SingleEmitter<Response>) {
        val connectionManager = requestService.connectionManager
        // Without a connection the Single fails at once and no request is made.
        if (connectionManager.isConnected) {
            // Any exception from getting the client, building the request or executing it reaches
            // the emitter as an error.
            runCatching {
                val client = connectionManager.getClient()
                // Test or production host, unless the "lorrafen.consent.host" setting names another
                val baseUrl = System.getProperty("lorrafen.consent.host") ?: if (q_2.f0(requestService.context)) {
                    "https://consent-test.app.example"
                } else {
                    "https://consent.app.example"
                }
                val builder = Request.Builder()
                    .url(baseUrl.plus("/api/v3/applies").toHttpUrl())
                    .header("X-Easy-Eaid", easyAppId)
                    .header("X-Easy-Module-Ver", "4.25.1")
                    .header("X-Easy-Session", sessionNumber.toString())
                // The TCF date header is sent only when a date is stored.
                if (tcfDate.isNotEmpty()) {
                    builder.header("X-Easy-TCF-Date", tcfDate)
                }
                // The GPP SID header is added on every request, even when its value is empty.
                client.newCall(builder.header("X-Easy-IABGPP-GppSID", gppSid).get().build())
                    .execute()
                    .also { response -> emitter.onSuccess(response) }
            }.onFailure { error ->
                emitter.onError(error)
            }
        } else {
            emitter.onError(Exception("Network not available"))
        }
    }
}
