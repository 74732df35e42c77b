/*
 * Base for sources tagged with an ad id. buildRequest appends the id as a gps_adid query parameter
 * and forces a network fetch, bypassing any HTTP cache.
 */
package app.network

import app.http.HttpCall
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

internal abstract class BaseSource(val url: String, val adId: String?) : HttpCall {

    val cacheControl: CacheControl = CacheControl.FORCE_NETWORK

    fun buildRequest(): Request {
        // toHttpUrl throws IllegalArgumentException for a malformed url.
        val httpUrl = url.toHttpUrl().newBuilder()
            .addQueryParameter("gps_adid", adId)
            .build()

        val request = Request.Builder()
            .get()
            .url(httpUrl)
            .cacheControl(cacheControl)
            .build()
        return request
    }
}
