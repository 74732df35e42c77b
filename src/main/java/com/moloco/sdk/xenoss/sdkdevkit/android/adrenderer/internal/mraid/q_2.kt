// The load listener that a wrapped Google ad's holder hands in (app.ads.wrappers): [b] is called
// once the wrapped ad has loaded and is stored in the wrapper's holder.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

interface q_2 {
    fun b()
}
