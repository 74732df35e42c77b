// Stand-in for Mintegral's settings manager (com.mbridge.msdk.c): the settings it keeps for each app
// id.
package com.mbridge.msdk.c

import java.util.concurrent.ConcurrentHashMap

class h_2 {
    private val settings = ConcurrentHashMap<String, g_2>()

    /** The settings for [appId], made the first time it is asked for. */
    fun b(appId: String): g_2 = settings.getOrPut(appId) { g_2(appId) }
}
