package app.consent.ui2

import android.view.View

/**
 * A View.OnClickListener that forwards the click to the view model of a [ConsentRequestFragment].
 *
 * @property consentRequestFragment [ConsentRequestFragment] Host class to perform click actions on
 * @property clickAction [Int] The reference to the click action.
 */
class ConsentClickListener(
    val consentRequestFragment: ConsentRequestFragment,
    val clickAction: Int
) : View.OnClickListener {

    /**
     * Any clickAction other than the two constants falls through to onReset, so an unknown code
     * resets instead of doing nothing.
     */
    override fun onClick(view: View) {
        when (clickAction) {
            CLICK_ACTION -> consentRequestFragment.viewModel().onAction()
            CLICK_NAVIGATE_BACK -> consentRequestFragment.viewModel().onBackPressed()
            else -> consentRequestFragment.viewModel().onReset()
        }
    }

    companion object {
        const val CLICK_ACTION = 0
        const val CLICK_NAVIGATE_BACK = 1
    }
}
