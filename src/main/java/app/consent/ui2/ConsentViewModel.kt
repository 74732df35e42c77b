/*
 * Base view model for consent screens. In viewModelScope it turns the repository's Rx steps into a
 * Flow and hands each step to onStateChanged, and collection stops when that scope is cancelled.
 * Screen options go into mutableState, which the fragment observes as state.
 */
package app.consent.ui2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.consent.ui.BaseNavigator
import app.consent4.ConsentEventTracker
import app.text.ResourceProvider
import consent3.ConsentManager
import consent3.ConsentStep
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import ui.fragment.BaseViewModel

abstract class ConsentViewModel(
    val savedStateHandle: SavedStateHandle,
    val repository: ConsentManager,
    val tracker: ConsentEventTracker,
    navigator: BaseNavigator,
    val resourceProvider: ResourceProvider
) : BaseViewModel(navigator) {

    val mutableState = MutableLiveData<ConsentScreenOptions>()

    /**
     * Same object as mutableState, typed as LiveData so code holding only state cannot set values.
     */
    val state: LiveData<ConsentScreenOptions> = mutableState

    init {
        viewModelScope.launch {
            repository.steps.asFlow()
                .collect {
                    onStateChanged(it)
                }
        }
    }

    abstract fun onAction()

    /**
     * Back presses are ignored by default; subclasses may override this.
     */
    override fun onBackPressed() {
        // nothing
    }

    open fun onReset() {
        // nothing
    }

    open fun onStateChanged(state: ConsentStep) {
        // Only FINISH acts: resumed is cleared, then the group closes; the navigator must be a
        // BaseNavigator, or the cast throws.
        if (state == ConsentStep.FINISH) {
            resumed = false

            (navigator as BaseNavigator).navigator.closeGroup()
        }
    }
}
