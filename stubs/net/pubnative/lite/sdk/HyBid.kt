// Stand-in for Verve's HyBid SDK entry point (net.pubnative.lite.sdk.HyBid): initialize succeeds
// for a non-blank app token, on the main thread; it contacts nothing.
package net.pubnative.lite.sdk

import android.app.Application
import android.os.Handler
import android.os.Looper

object HyBid {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun initialize(appToken: String, application: Application, listener: InitialisationListener?) {
        val success = appToken.isNotBlank()
        Handler(Looper.getMainLooper()).post {
            initialized = initialized || success
            listener?.onInitialisationFinished(success)
        }
    }

    interface InitialisationListener {
        fun onInitialisationFinished(success: Boolean)
    }
}
