// Stand-in for the Moloco VAST renderer's ad model, built from the ads of a VAST document ([b]).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

class A(val ads: List<*>) {
    companion object {
        @JvmStatic
        fun b(ads: List<*>): A = A(ads)

        /** The model of [ads], built for [adapter]. */
        @JvmStatic
        fun a(ads: List<*>, @Suppress("UNUSED_PARAMETER") adapter: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter.j_2): A = A(ads)
    }
}
