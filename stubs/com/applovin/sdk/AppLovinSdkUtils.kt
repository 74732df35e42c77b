// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkUtils: runs a block on the main thread.
package com.applovin.sdk

import android.os.Handler
import android.os.Looper

object AppLovinSdkUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs [runnable] at once on the main thread, else posts it there. */
    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }
}
