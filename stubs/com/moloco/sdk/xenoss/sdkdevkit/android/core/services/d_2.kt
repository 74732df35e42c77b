// Stand-in for the Moloco SDK's ad button on screen: its type [a], its position [b] and its size
// [c], in dp.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

data class d_2(@JvmField val a: c_2, @JvmField val b: g_2, @JvmField val c: h_2)
