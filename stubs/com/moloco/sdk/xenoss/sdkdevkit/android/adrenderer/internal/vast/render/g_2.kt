// Stand-in for the Moloco VAST renderer's state source: [l] is its current playback state.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import kotlinx.coroutines.flow.StateFlow

interface g_2 {
    fun l(): StateFlow<e_2>
}
