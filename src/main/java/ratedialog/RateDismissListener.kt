package ratedialog

import android.content.DialogInterface

/**
 * Tells [controller] that the rate dialog closed; [kind] 0 is the only one.
 */
class RateDismissListener(
    private val controller: RateController,
    private val kind: Int,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        controller.onDismiss()
    }
}
