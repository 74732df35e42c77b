// Stand-in for the Moloco SDK's logger (com.moloco.sdk.internal.MolocoLogger): writes to logcat.
package com.moloco.sdk.internal

import android.util.Log

object MolocoLogger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d("Moloco", "[$tag] $message")
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e("Moloco", "[$tag] $message")
    }
}
