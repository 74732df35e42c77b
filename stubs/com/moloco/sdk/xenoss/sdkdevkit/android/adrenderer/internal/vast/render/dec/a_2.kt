// Stand-in for the Moloco VAST renderer's end card (DEC) view model, as its views hold it.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

interface a_2
