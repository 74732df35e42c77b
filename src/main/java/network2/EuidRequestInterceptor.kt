/*
 * OkHttp interceptor that adds the ads manager's cached identifier as the x-easy-euid header, only
 * on requests to gamestudio.example or its subdomains.
 */
package network2

import app.ads2.AdsManager
import app.ads2.Identification
import okhttp3.Interceptor
import okhttp3.Response

class EuidRequestInterceptor : Interceptor {
    val euidStore: Identification = AdsManager.SINGLETON_HOLDER.getInstance() as AdsManager

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val host = request.url.host
        if (host == "gamestudio.example" || host.endsWith(".gamestudio.example", false)) {
            val builder = request.newBuilder()
            val id = euidStore as AdsManager
            val euid = id.lazyState.getCachedId().orEmpty()
            // An empty or missing cached id leaves the header off, but the request is still
            // rebuilt and sent.
            if (euid.length > 0) {
                builder.header("x-easy-euid", euid)
            }
            request = builder.build()
        }
        return chain.proceed(request)
    }
}
