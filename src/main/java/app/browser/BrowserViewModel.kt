/*
 * Holds the screen's url, title and current ViewState, and turns error types into ErrorStates with
 * a localized message.
 */
package app.browser

import androidx.lifecycle.MutableLiveData as L_2
import app.enums.OrdinalHelper
import app.consent.ui.WebPageNavigator
import app.text.ResourceProvider
import com.mbridge.msdk.util.c_2
import ui.fragment.BaseViewModel

internal class BrowserViewModel(
    val url: String,
    val screenTitle: String?,
    navigator: WebPageNavigator,
    val resourceProvider: ResourceProvider
) : BaseViewModel(navigator) {

    val mutableViewState: L_2<ViewState?> = L_2(PresetViewState.INITIAL)
    /**
     * viewState and reloadEvent are the same objects as their mutable fields, exposed for
     * observers.
     */
    val viewState: L_2<ViewState?> = mutableViewState
    val mutableReloadEvent: L_2<Unit> = L_2()
    val reloadEvent: L_2<Unit> = mutableReloadEvent

    /**
     * Posting reloadEvent makes the fragment run its back handling; postValue may be called from
     * any thread.
     */
    override fun navigateIfResumed() {
        mutableReloadEvent.postValue(Unit)
    }

    fun showError(type: Int) {
        c_2.p(type, "errorType")
        val ordinal = OrdinalHelper.ordinal(type)
        // Ordinal 0 picks one string resource, ordinals 1 to 3 another, and any other ordinal
        // throws.
        val result = when (ordinal) {
            0 -> 2131951866
            3, 2, 1 -> 2131951880
            else -> throw NoWhenBranchMatchedException()
        }
        mutableViewState.value = ErrorState(type, resourceProvider.getString(result))
    }

    /**
     * This calls the base version, not the override, so that handling a reload event never posts
     * another one.
     */
    fun goBack() {
        super.navigateIfResumed()
    }
}
