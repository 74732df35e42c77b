package ui.fragment

import androidx.lifecycle.ViewModel
import app.consent.ui.BaseNavigator

/**
 * Base of the consent screens' view models. resumed is set by BaseViewModelFragment when the screen
 * resumes and cleared by the first navigation, so a second tap before the next resume does nothing.
 */
abstract class BaseViewModel(val navigator: Any) : ViewModel() {

    var resumed: Boolean = false

    /**
     * Leaves the screen: the consent back stack pops its top entry, or signals the close when this
     * screen is the last one.
     */
    open fun navigateIfResumed() {
        if (resumed) {
            resumed = false
            (navigator as BaseNavigator).navigator.popBack()
        }
    }

    open fun onBackPressed() {
        navigateIfResumed()
    }
}
