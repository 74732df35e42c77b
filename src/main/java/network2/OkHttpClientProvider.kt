/*
 * Builds NetworkManager's OkHttpClient with 15-second connect and read timeouts and the owner's
 * cache. Its interceptors run in the order added: user agent, then the euid request header, then
 * euid response capture. A body-level logging interceptor is appended last when q_2.f0(ctx) is
 * true.
 */
package network2

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class OkHttpClientProvider(
    private val ctx: Context,
    private val owner: NetworkManager
) : Function0<OkHttpClient> {
    override fun invoke(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(15000, TimeUnit.MILLISECONDS)
            .readTimeout(15000, TimeUnit.MILLISECONDS)
            .addInterceptor(UserAgentInterceptor(ctx))
            .addInterceptor(EuidRequestInterceptor())
            .addInterceptor(EuidResponseInterceptor())
            .cache(owner.cacheLazy.value as Cache?)
        if (q_2.f0(ctx)) {
            val logging = HttpLoggingInterceptor()
            // BODY logs full headers and bodies, including the x-easy-euid header.
            logging.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(logging)
        }
        return builder.build()
    }
}
