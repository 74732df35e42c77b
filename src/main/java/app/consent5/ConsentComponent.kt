/*
 * A consent request fragment whose ConsentFlowViewModel is created lazily by viewModels, using the
 * factory passed in and called with this fragment.
 */
package app.consent5

import androidx.fragment.app.viewModels
import app.consent3.FragmentPresenterFactory
import app.consent.ui2.ConsentRequestFragment

/**
 * Consent fragment hosting [ConsentFlowViewModel].
 */
internal class ConsentComponent(
	factory: FragmentPresenterFactory,
) : ConsentRequestFragment() {
	
	override val viewModel by viewModels<ConsentFlowViewModel>(
		factoryProducer = { factory(this) },
	)
}
