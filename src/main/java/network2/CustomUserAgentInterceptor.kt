/*
 * OkHttp interceptor that replaces each request's User-Agent header with userAgent, which must be
 * assigned before the first request is intercepted.
 */
package network2

import okhttp3.Interceptor
import okhttp3.Response

class CustomUserAgentInterceptor : Interceptor {

    lateinit var userAgent: String

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(newRequest)
    }
}
