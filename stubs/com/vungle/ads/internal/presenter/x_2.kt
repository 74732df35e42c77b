// Stand-in for the Vungle SDK's ad presenter (com.vungle.ads.internal.presenter): a button of the
// presenter's confirmation dialog was tapped; the dialog closes and the presenter hears of the choice.
package com.vungle.ads.internal.presenter

import android.content.DialogInterface

open class x_2 {

    /** The last button tapped in the presenter's dialog, or null before any. */
    var lastChoice: Int? = null
        private set

    companion object {
        @JvmStatic
        fun a(presenter: x_2, dialog: DialogInterface?, which: Int) {
            presenter.lastChoice = which
            dialog?.dismiss()
        }
    }
}
