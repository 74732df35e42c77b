// Stand-in for the Moloco ad renderer's ad listener: mute changes (a(Boolean)), skip (a()) and
// errors (a(c_2)).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2

interface v_2 {
    fun a(muted: Boolean)

    fun a()

    fun a(error: c_2)
}
