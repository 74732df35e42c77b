// Stand-in for the Moloco VAST renderer's error event: the internal error it carries.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2 as InternalError

class c_2(@JvmField val a: InternalError) : d_2()
