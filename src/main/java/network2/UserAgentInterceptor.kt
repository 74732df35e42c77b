/*
 * Interceptor that sets each request's User-Agent to the package name, then android, then q_2.w0's
 * result. For example, package com.a with result x gives com.a/android/x.
 */
package network2

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(
    context: Context
) : Interceptor {

    /**
     * Locale.US keeps the formatting independent of the device locale.
     */
    val userAgent: String = String.format(
        Locale.US, "%s/android/%s", context.packageName, q_2.w0(context)
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(newRequest)
    }
}
