package app.browser

import androidx.fragment.app.z_2
import androidx.lifecycle.L_2
import app.enums.OrdinalHelper
import app.navigation.Navigator
import app.text.ResourceProvider
import com.mbridge.msdk.util.c_2
import ui.fragment.BaseViewModel

class BrowserViewModel(
    val url: String,
    val screenTitle: String,
    navigator: Navigator,
    val resourceProvider: ResourceProvider
) : BaseViewModel(navigator) {

    val mutableViewState: L_2<ViewState?> = L_2(PresetViewState.INITIAL)
    val viewState: L_2<ViewState?> = mutableViewState
    val mutableReloadEvent: L_2<Unit> = L_2()
    val reloadEvent: L_2<Unit> = mutableReloadEvent

    override fun navigateIfResumed() {
        mutableReloadEvent.postValue(Unit)
    }

    fun showError(type: Int) {
        c_2.p(type, "errorType")
        val ordinal = OrdinalHelper.ordinal(type)
        val result = when (ordinal) {
            0 -> 2131951866
            3, 2, 1 -> 2131951880
            else -> throw z_2(6)
        }
        mutableViewState.value = ErrorState(type, resourceProvider.getString(result))
    }

    fun goBack() {
        super.navigateIfResumed()
    }
}
