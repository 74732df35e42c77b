// Stand-in for the Moloco ad renderer's merged state lambdas: kinds 1 (full-screen ad) and 2
// (banner) tell whether an ad is shown and its player plays at once.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

class h_2(@JvmField val kind: Int, @JvmField val arg: Any?) : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(shown: Boolean, playing: Boolean): Boolean = shown && playing
}
