// Stand-in for the Moloco SDK's screen point or size in dp: [a] across, [b] down.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

data class g_2(@JvmField val a: Float, @JvmField val b: Float)
