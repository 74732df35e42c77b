package network2

import app.analytics.ets.log.EtsLog
import java.util.logging.Level
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request to the event server with the status code it gets back. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val log = EtsLog.logger
        if (log.enabled) {
            log.logger.log(Level.FINE, "${request.method} ${request.url} -> ${response.code}")
        }
        return response
    }
}
