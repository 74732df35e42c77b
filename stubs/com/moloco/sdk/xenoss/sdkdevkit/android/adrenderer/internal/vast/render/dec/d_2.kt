// Stand-in for the Moloco VAST renderer's end card (DEC) view model: its creative [b] (click-through
// URL [Creative.d]), its click trackers [g], the URLs it opened ([c]), its scope [d] and the events
// it reports ([events]).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.G0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.j_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import timing.TimeProvider

class d_2(
    @JvmField val b: Creative,
    @JvmField val g: Trackers,
    @JvmField val d: CoroutineScope,
) : a_2 {

    @JvmField
    val c = UrlOpener()

    val events = MutableSharedFlow<b_2>(extraBufferCapacity = 16)

    class Creative(@JvmField val d: String?)

    /** The click tracking URLs not sent yet, and what sends them. */
    class Trackers(
        @JvmField var pendingUrls: List<String>?,
        @JvmField val urlTracker: G0_2,
        @JvmField val service: j_2,
        @JvmField val clock: TimeProvider,
    )

    class UrlOpener {
        val opened = ArrayList<String>()

        fun a(url: String) {
            opened.add(url)
        }
    }
}
