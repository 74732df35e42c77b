/*
 * Maps alert dialog buttons to view model actions, with the action fixed by AdPrefsObserver when
 * the dialog is built: 0 and 1 are the positive and negative buttons of the save confirmation, 2
 * is the back notice and 3 is the exit notice. Both pop-back paths are guarded by the resumed
 * flag.
 */
package adpreferences

import android.content.DialogInterface
import ui.fragment.BaseViewModel
import app.consent4.ConsentNavigator
import app.consent.ui.AdPrefsNavigator

internal class AdPrefsDialogClickListener(private val fragment: AdPrefsFragment, private val action: Int) : DialogInterface.OnClickListener {
    /**
     * The button index i is ignored, because each listener is attached to only one button.
     */
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (this.action) {
            0 -> {
                fragment.viewModel.updateFirebaseConsent()
            }
            1 -> {
                val viewModel: BaseViewModel = fragment.viewModel
                // Clearing resumed first stops a repeated tap from popping back twice.
                if (viewModel.resumed) {
                    viewModel.resumed = false
                    ((viewModel.navigator as AdPrefsNavigator).navigator as ConsentNavigator).popBack()
                }
            }
            2 -> {
                val viewModel: BaseViewModel = fragment.viewModel
                if (viewModel.resumed) {
                    viewModel.resumed = false
                    ((viewModel.navigator as AdPrefsNavigator).navigator as ConsentNavigator).popBack()
                }
            }
            else -> {
                fragment.viewModel.applyConsent()
            }
        }
    }
}
