// Stand-in for the Moloco VAST renderer's companion error event: the error it carries.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2

class d_2(@JvmField val error: c_2)
