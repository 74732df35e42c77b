// Stand-in for the Moloco ad renderer's banner: whether it is shown ([g]) and whether its player
// plays ([d]), in its scope [c].
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class V_2(@JvmField val c: CoroutineScope) {
    @JvmField
    val g = MutableStateFlow(false)

    @JvmField
    val d = O_2.Player()
}
