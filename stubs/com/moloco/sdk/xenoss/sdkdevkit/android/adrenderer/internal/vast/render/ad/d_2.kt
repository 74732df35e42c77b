// Stand-in for the Moloco VAST renderer's ad events (its internal ad render model): the plain
// events of b_2 and the error event c_2.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

abstract class d_2
