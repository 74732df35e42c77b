package app.consent.ui2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.consent.navigation.NavigatorHolder
import app.consent.routing.NavigationHelper
import app.consent4.ConsentNavigator
import app.text.ResourceProvider
import consent3.ConsentManager
import consent3.ConsentStep
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import ui.fragment.BaseViewModel

abstract class ConsentViewModel(
    val savedStateHandle: SavedStateHandle,
    val repository: ConsentManager,
    val navigator: NavigationHelper,
    navigatorHolder: NavigatorHolder,
    val config: ResourceProvider
) : BaseViewModel(navigatorHolder) {

    val mutableState = MutableLiveData<ConsentUiState>()

    /**
     * Read-only view for observers; only the view model writes through mutableState.
     */
    val state: LiveData<ConsentUiState> = mutableState

    init {
        // Collection lives in viewModelScope and is cancelled when the view model is cleared;
        // every ConsentStep reaches onStateChanged.
        viewModelScope.launch {
            repository.stepTracker.consentEvents().asFlow()
                .collect {
                    onStateChanged(it)
                }
        }
    }

    abstract fun onAction()

    /**
     * Back presses are ignored unless a subclass overrides this.
     */
    override fun onBackPressed() {
        // nothing
    }

    open fun onReset() {
        // nothing
    }

    open fun onStateChanged(state: ConsentStep) {
        // Only FINISH acts: sealed is cleared, then the group closes; the holder's navigator must
        // be a ConsentNavigator, or the cast throws.
        if (state == ConsentStep.FINISH) {
            sealed = false

            ((navigatorHolder as NavigatorHolder).navigator as ConsentNavigator).closeGroup()
        }
    }
}
