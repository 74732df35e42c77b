// Stand-in for the Moloco SDK's size in dp: [a] wide, [b] high.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

data class h_2(@JvmField val a: Float, @JvmField val b: Float)
