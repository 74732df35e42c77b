/*
 * Routes a dialog button click by kind: kind 0 exits the privacy settings screen through its view
 * model, and any other kind passes the click to x_2.a.
 */
package app.consent6

import android.content.DialogInterface
import com.vungle.ads.internal.presenter.x_2

internal class ConsentDialogClickListener(
    val receiver: Any, val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val receiver = receiver

        when (kind) {
            0 -> (receiver as PrivacySettingsFragment).viewModel.exit()
            else -> x_2.a(receiver as x_2, dialog, which)
        }
    }
}
