// Stand-in for the Smaato SDK's image ad view (com.smaato.sdk.core.mvvm.model.imagead): a tap on
// the image goes to the click listener the view was given.
package com.smaato.sdk.core.mvvm.model.imagead

import android.content.Context
import android.view.View
import android.widget.FrameLayout

open class ImageAdContentView(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic
        fun b(view: ImageAdContentView, listener: View.OnClickListener, clicked: View) {
            listener.onClick(clicked)
        }
    }
}
