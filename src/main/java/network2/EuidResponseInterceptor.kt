/*
 * OkHttp interceptor that reads x-easy-euid from responses of gamestudio.example hosts and writes
 * it to the identifier provider's euid preference. It writes only when the value differs from the
 * stored one, and logs the change when logging is enabled.
 */
package network2

import app.ads2.AdsManager
import app.ads2.Identification
import identitylog.EuidLogging as LoggerModule
import ids.IdProvider
import java.util.logging.Level
import okhttp3.Interceptor
import okhttp3.Response

class EuidResponseInterceptor : Interceptor {
    val euidStore: Identification = AdsManager.SINGLETON_HOLDER.getInstance() as AdsManager

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val host = response.request.url.host
        // The host comparison is case-sensitive because ignoreCase is false.
        if (host.equals("gamestudio.example", false) || host.endsWith(".gamestudio.example", false)) {
            val euid = response.header("x-easy-euid")
            if (euid != null) {
                val id = euidStore as AdsManager
                val lazyState = id.lazyState
                // An empty header is ignored, so a response can never clear the stored value.
                if (euid.length > 0) {
                    // Locking on lazyState turns the read, compare and write into one step, so
                    // concurrent responses cannot interleave them.
                    synchronized(lazyState) {
                        val current = (lazyState.value as IdProvider).euidPreference.get()
                        val same = euid == current
                        if (!same) {
                            (lazyState.value as IdProvider).euidPreference.set(euid)
                            val log = LoggerModule.logger
                            if (log.enabled) {
                                log.logger.log(Level.FINE, "[EUID] euid updated, value = $euid")
                            }
                        }
                    }
                }
            }
        }
        return response
    }
}
