// Stand-in for Mintegral's SDK controller (com.mbridge.msdk.foundation.controller): the one instance
// and the app id the SDK was set up with.
package com.mbridge.msdk.foundation.controller

class c_2 private constructor() {
    /** The app id the SDK was set up with; empty before. */
    @Volatile
    var appId: String = ""

    fun k(): String = appId

    companion object {
        private val instance = c_2()

        @JvmStatic
        fun l(): c_2 = instance
    }
}
