// Stand-in for Moloco's ad renderer disposable (xenoss adrenderer): something that holds views or
// jobs and lets them go on destroy.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

interface o_2 {
    fun destroy()
}
