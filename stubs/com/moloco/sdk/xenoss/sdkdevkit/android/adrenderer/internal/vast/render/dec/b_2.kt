// Stand-in for the Moloco VAST renderer's end card (DEC) events.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

enum class b_2 { ClickThrough }
