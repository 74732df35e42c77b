// Stand-in for Mintegral's log helper (com.mbridge.msdk.foundation.tools): a writes a debug line, b
// an error line.
package com.mbridge.msdk.foundation.tools

import android.util.Log

object ad_2 {
    @JvmStatic
    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun b(tag: String, message: String) {
        Log.e(tag, message)
    }
}
