// Stand-in for the Moloco VAST renderer's linear (video) ad view model: the clicks it was given
// ([b]: whether it is a click-through, and where).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2

class j_2 : m_2 {
    val clicks = ArrayList<Pair<Boolean, g_2>>()

    fun b(clickThrough: Boolean, position: g_2) {
        clicks.add(clickThrough to position)
    }
}
