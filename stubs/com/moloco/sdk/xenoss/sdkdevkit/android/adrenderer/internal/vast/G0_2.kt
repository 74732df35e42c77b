// Stand-in for the Moloco VAST tracker: it keeps the tracking URLs it is asked to send, with the
// time and the position of the click; it contacts nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2

class G0_2 {
    val sent = ArrayList<Triple<String, Long, g_2?>>()

    fun a(urls: List<String>, time: Long, position: g_2?) {
        urls.forEach { sent.add(Triple(it, time, position)) }
    }
}
