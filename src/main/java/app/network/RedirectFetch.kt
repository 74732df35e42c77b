package app.network

import app.http.MlError
import app.http.MlResponse
import app.http.MlSuccess
import okhttp3.OkHttpClient

/**
 * Sends the tracking request without following redirects: a 2xx or a redirect counts as sent, and
 * the redirect target (the Location header) is the result's body.
 */
internal class RedirectFetch(private val client: OkHttpClient, private val source: RedirectSource) {
    operator fun invoke(): MlResponse {
        val noRedirects = client.newBuilder().followRedirects(false).followSslRedirects(false).build()
        return noRedirects.newCall(source.buildRequest()).execute().use { response ->
            if (response.isSuccessful || response.isRedirect) {
                MlSuccess(response.code, response.header(source.locationHeader))
            } else {
                MlError(response.code, response.message)
            }
        }
    }
}
