package ratedialog

import android.app.Activity
import android.content.DialogInterface

/**
 * A rate dialog button: [kind] 0 rates, any other kind asks later. Either answer closes
 * [activity].
 */
class RateButtonListener(
    private val controller: RateController,
    private val activity: Activity,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> controller.onRate(activity)
            else -> controller.onLater()
        }
        activity.finish()
    }
}
