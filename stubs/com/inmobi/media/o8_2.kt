// Stand-in for a view of the InMobi SDK's ad rendering (com.inmobi.media): a click on the view is
// handed, with the tapped asset, to the listener the view was given.
package com.inmobi.media

import android.view.View

open class o8_2(private val listener: ((c8_2, View) -> Unit)? = null) {
    companion object {
        @JvmStatic
        fun a(target: o8_2, asset: c8_2, view: View) {
            target.listener?.invoke(asset, view)
        }
    }
}
