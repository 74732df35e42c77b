package app.viewmodel

import androidx.fragment.app.viewModels
import app.consent.ui2.ConsentRequestFragment
import app.consent3.FragmentPresenterFactory

class ViewModelHolder(consentResolver: FragmentPresenterFactory) : ConsentRequestFragment() {
    /**
     * Delegate is lazy: the factory runs on first access, and every later access returns that same
     * instance.
     */
    override val viewModel: AdViewModel by viewModels { consentResolver(this) }
}
