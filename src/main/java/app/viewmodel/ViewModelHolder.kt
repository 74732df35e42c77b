package app.viewmodel

import androidx.fragment.app.viewModels
import app.consent.ui2.ConsentRequestFragment
import app.consent.ui2.ConsentViewModel
import app.consent3.FragmentPresenterFactory
import ui.fragment.BaseViewModel

class ViewModelHolder(consentResolver: FragmentPresenterFactory) : ConsentRequestFragment() {
    /**
     * Delegate is lazy: the factory runs on first access, and both getters return that same
     * instance.
     */
    private val viewModel: AdViewModel by viewModels { consentResolver.create(this) }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun getViewModel2(): ConsentViewModel {
        return viewModel
    }
}
