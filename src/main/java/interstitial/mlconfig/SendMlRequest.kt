/*
 * Builds the ML request, sends it synchronously with OkHttp and maps the HTTP status to MlSuccess
 * or MlError. No response body is read.
 */
package interstitial.mlconfig

import app.http.MlError
import app.http.MlResponse
import app.http.MlSuccess
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class SendMlRequest(
    private val client: OkHttpClient,
    private val request: MlRequest
) {
    suspend fun execute(): MlResponse {

        val okRequest = with(request) {
            Request.Builder()
                .url(url)
                .header("x-easy-eaid", easyAppId)
                .header("x-easy-euid", userId)
                .cacheControl(cacheControl)
                .post(JsonObject().apply {
                    add(
                        "payload",
                        JsonObject().apply {
                            events.forEach {
                                addProperty(it.first, it.second)
                            }
                        }
                    )

                    payloadProviders.forEach {
                        it.writeTo(this)
                    }
                }.toString().toRequestBody("application/json".toMediaType()))
                .build()
        }

        // The call blocks the calling thread, which is why MlRequest moves it onto the IO
        // dispatcher. Exceptions it throws propagate to the caller.
        val response = client.newCall(okRequest).execute()
        response.body?.let { response.close() }

        return if (response.isSuccessful) {
            MlSuccess(
                code = response.code,
                body = Unit
            )
        } else {
            MlError(
                code = response.code,
                message = response.message
            )
        }
    }
}
