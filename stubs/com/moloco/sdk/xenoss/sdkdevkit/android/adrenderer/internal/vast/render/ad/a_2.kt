// Stand-in for the Moloco VAST renderer's ad view model, which its view factories are given.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

interface a_2
