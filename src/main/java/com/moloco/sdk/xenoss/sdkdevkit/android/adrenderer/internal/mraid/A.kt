// The MRAID layout listener of the ad WebView wiring (SdkWiring kind 8): passes each new layout of
// the WebView to the position tracker that owns it (kind 0), as left, top, right and bottom.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

import android.view.View
import ui.render.SdkWiring

class A(private val owner: Any, private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        when (kind) {
            else -> (owner as SdkWiring).updatePosition(left, top, right, bottom)
        }
    }
}
