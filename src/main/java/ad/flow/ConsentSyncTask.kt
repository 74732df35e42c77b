/*
 * Sends one consent sync as a blocking JSON POST when subscribed, then emits either the HTTP
 * response or the failure. The body is the serialized SyncRequestDto, and the installation,
 * advertising, app and session ids go in headers.
 */
package ad.flow

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consent.dto.SyncRequestDto
import io.reactivex.SingleEmitter as ResultEmitter
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import io.reactivex.SingleOnSubscribe as SubscribeHandler

internal class ConsentSyncTask(
    private val client: ConsentApiClient,
    private val instanceId: String,
    private val advertisingId: String,
    private val easyAppId: String,
    private val sessionId: Int,
    private val request_: SyncRequestDto,
    private val gppSid: String)
: SubscribeHandler<Response> {

    /**
     * Executes the task, passes result or error.
     */
    override fun subscribe(taskCompletionSource: ResultEmitter<Response>) {
        // Any exception in this block reaches the emitter's onError. This includes the no-network
        // check, a malformed host and an I/O error.
        kotlin.runCatching {
            if (!client.connectionManager.isConnected) {
                throw Exception("Network not available")
            }
            // execute() blocks the subscribing thread. The Response is emitted unread, so reading
            // and closing its body is left to the subscriber.
            client.connectionManager.getClient().newCall(createPostRequest()).execute()
        }.onSuccess { response -> taskCompletionSource.onSuccess(response) }
            .onFailure { error -> taskCompletionSource.onError(error) }
    }

    /**
     * The host comes from a system property when it is set. Otherwise q_2.f0 on the client context
     * picks the test or production host. The GppSID header is added only when gppSid is non-empty.
     */
    private fun createPostRequest() = Request.Builder()
        .post(
            client.gson.toJson(request_, SyncRequestDto::class.java)
                .toRequestBody("application/json".toMediaTypeOrNull())
        )
        .header("X-Easy-Installation-Id", instanceId)
        .header("X-Easy-Advertising-Id", advertisingId)
        .header("X-Easy-Eaid", easyAppId)
        .header("X-Easy-Module-Ver", "4.25.1")
        .header("X-Easy-Session", sessionId.toString())
        .apply { if (gppSid.isNotEmpty()) header("X-Easy-IABGPP-GppSID", gppSid) }
        .url("${
            System.getProperty("lorrafen.consent.sync.host") ?: if (q_2.f0(client.context)) {
                "https://consent-test.service.example"
            } else {
                "https://consent.service.example"
            }
        }/api/v3/applies".toHttpUrl()).build()
}
