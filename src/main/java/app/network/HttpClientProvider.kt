/*
 * Builds an OkHttpClient from NetworkManager's client, adding a user-agent interceptor and turning
 * off redirect following, so OkHttp returns 3xx responses as they are. The agent comes from a
 * Maybe over ContextLambda. Errors left after the fallback go to a ConsumerAdapter wrapping
 * LoggingCallback.webViewError and are replaced with an empty string, and the value then reaches
 * the interceptor through DispatchLambda.
 */
package app.network

import android.content.Context
import app.billing3.DispatchLambda
import app.consent9.ConsumerAdapter
import network2.CustomUserAgentInterceptor
import network2.LoggingCallback
import app.network2.NetworkClient
import network2.NetworkManager
import okhttp3.OkHttpClient
import reactive.functions.Callbacks
import io.reactivex.internal.operators.maybe.MaybeFromCallable as CallableSource
import reactive.operators.PeekSource
import support.ContextLambda

internal class HttpClientProvider(private val deps: NetworkClient, private val context: Context) :
    Function0<OkHttpClient> {
    override fun invoke(): OkHttpClient {
        val baseClient = (deps.connection as NetworkManager).getClient().newBuilder()
        val userAgentInterceptor = CustomUserAgentInterceptor()
        val capture = ContextLambda(context, 7)
        // If the lookup throws, the system http.agent property is used instead, or "" when that
        // property is unset.
        val userAgent = CallableSource(capture).onErrorReturnItem(System.getProperty("http.agent") ?: "")

        // fall back to the system agent when the lookup yields nothing
        val normalizedUa = userAgent.defaultIfEmpty(System.getProperty("http.agent") ?: "")
        val fallbackUa = PeekSource(
            normalizedUa,
            Callbacks.EMPTY_CONSUMER,
            ConsumerAdapter(25, LoggingCallback.webViewError),
            Callbacks.EMPTY_ACTION
        ).onErrorReturnItem("")
        // the resolved value is handed to the interceptor
        PeekSource(
            fallbackUa,
            ConsumerAdapter(24, DispatchLambda(userAgentInterceptor, 21)),
            Callbacks.EMPTY_CONSUMER,
            Callbacks.EMPTY_ACTION
        ).subscribe()

        baseClient.addInterceptor(userAgentInterceptor)
        baseClient.followSslRedirects(false)
        baseClient.followRedirects(false)
        return baseClient.build()
    }
}
