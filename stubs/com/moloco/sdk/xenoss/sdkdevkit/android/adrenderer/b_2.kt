// Stand-in for the Moloco ad renderer's ad load listener: the ad loaded (a()), an internal error
// (a(c_2)), a load error (e(a_2)).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2

interface b_2 {
    fun a()

    fun a(internalError: c_2)

    fun e(error: a_2)
}
