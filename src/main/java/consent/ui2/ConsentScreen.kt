/*
 * Consent fragment whose view model is created lazily, on first access, by a
 * ConsentViewModelFactory that gets its dependencies from the presenter factory.
 */
package consent.ui2

import androidx.fragment.app.viewModels
import app.consent.ui2.ConsentRequestFragment
import app.consent3.FragmentPresenterFactory

class ConsentScreen(
    presenterFactory: FragmentPresenterFactory
) : ConsentRequestFragment() {

    override val viewModel: ConsentViewModel by viewModels {
        // The final argument 0 selects the factory's ConsentViewModel branch.
        ConsentViewModelFactory(
            this,
            presenterFactory.baseNavigator,
            presenterFactory.consentManager,
            presenterFactory.consentLogger,
            presenterFactory.resourceProvider,
            0
        )
    }
}
