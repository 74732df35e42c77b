package consent.ui2

import androidx.fragment.app.viewModels
import app.consent.ui2.ConsentPageViewModel
import app.consent.ui2.ConsentRequestFragment
import app.consent3.FragmentPresenterFactory
import ui.fragment.BaseViewModel

class ConsentScreen(
    presenterFactory: FragmentPresenterFactory
) : ConsentRequestFragment() {

    /**
     * The final 0 makes the factory build a ConsentViewModel. Any other value builds a different
     * type, so this lookup would throw IllegalArgumentException.
     */
    private val consentViewModel: ConsentViewModel by viewModels {
        ConsentViewModelFactory(
            this,
            presenterFactory.baseNavigator,
            presenterFactory.consentManager,
            presenterFactory.consentLogger,
            presenterFactory.resourceProvider,
            0
        )
    }

    /**
     * Both getters return the same instance, so base and page callers share one state.
     */
    override fun getViewModel(): BaseViewModel {
        return consentViewModel
    }

    override fun getPageViewModel(): ConsentPageViewModel {
        return consentViewModel
    }
}
