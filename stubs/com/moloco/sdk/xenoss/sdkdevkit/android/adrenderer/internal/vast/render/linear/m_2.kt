// Stand-in for the Moloco VAST renderer's linear (video) ad view model, as its views hold it.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear

interface m_2
