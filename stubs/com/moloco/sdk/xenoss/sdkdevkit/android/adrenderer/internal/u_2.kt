// Stand-in for the Moloco ad renderer's banner: its log tag [m] and the creative type it loads,
// null until known.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.m_2

class u_2(@JvmField val m: String) {
    var creativeType: m_2? = null
}
