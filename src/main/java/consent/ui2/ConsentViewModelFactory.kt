/*
 * Saved-state view model factory whose what value picks the view model to build and its initial
 * state: 0 builds a ConsentViewModel, 1 a ConsentFlowViewModel, and any other value an
 * AdViewModel. All three get the same handle, manager, tracker, navigator and resource provider.
 */
package consent.ui2

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.consent.ui.BaseNavigator
import app.consent4.ConsentEventTracker
import app.consent.ui2.ConsentAdsPage
import app.consent.ui2.ConsentOptionsScreen
import app.consent.ui2.TermsOptionsScreen
import app.consent5.ConsentFlowViewModel
import app.text.ResourceProvider
import app.viewmodel.AdViewModel
import consent3.ConsentManager
import kotlinx.coroutines.launch

class ConsentViewModelFactory constructor(
    owner: SavedStateRegistryOwner,
    private val navigator: BaseNavigator,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentEventTracker,
    private val resourceProvider: ResourceProvider,
    private val what: Int
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        when (what) {
            0 -> {
                // The requested class must be assignable from this branch's class; otherwise
                // control falls through to the exception below.
                if (modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
                    val viewModel = ConsentViewModel(
                        handle,
                        consentManager,
                        consentLogger,
                        navigator,
                        resourceProvider
                    )
                    // Counting partners suspends, so the page state is set only after counting
                    // finishes; for example, a count of 137 yields ConsentAdsPage(listOf("137")).
                    // The launch is tied to viewModelScope and is cancelled if the view model is
                    // cleared first.
                    viewModel.viewModelScope.launch {
                        viewModel.mutableState.value =
                            ConsentAdsPage(listOf(viewModel.countPartners(consentManager).toString()))
                    }
                    return viewModel as T
                }
            }
            1 -> {
                if (modelClass.isAssignableFrom(ConsentFlowViewModel::class.java)) {
                    val viewModel = ConsentFlowViewModel(
                        handle,
                        consentManager,
                        consentLogger,
                        navigator,
                        resourceProvider
                    ).apply {
                        // Unlike branch 0, this branch sets the initial screen synchronously,
                        // before the view model is returned.
                        mutableState.value = ConsentOptionsScreen.OPTIONS_SCREEN
                    }
                    return viewModel as T
                }
            }
            else -> {
                if (modelClass.isAssignableFrom(AdViewModel::class.java)) {
                    val viewModel = AdViewModel(
                        handle,
                        consentManager,
                        consentLogger,
                        navigator,
                        resourceProvider
                    ).apply {
                        mutableState.value = TermsOptionsScreen.TERMS
                    }
                    return viewModel as T
                }
            }
        }
        // Reached when the requested class does not match the selected branch, such as what = 1
        // with ConsentViewModel requested.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
