// Stand-in for the Moloco SDK's VAST ad events under their own names: the events d_2, the error
// event c_2, and the ad's ready state turning off or on.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

typealias VastAdEvent = d_2

typealias VastAdError = c_2

class VastAdReady private constructor(private val name: String) : d_2() {
    override fun toString(): String = name

    companion object {
        val OFF = VastAdReady("Off")
        val ON = VastAdReady("On")
    }
}
