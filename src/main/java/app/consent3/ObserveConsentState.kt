/*
 * Takes the consent manager's first step and applies it. FINISH resets the flow, and any other
 * step goes through handleStatus. Either one is held in currentState while the dismiss state is
 * current.
 */
package app.consent3

import consent3.ConsentStep
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.asFlow

internal class ObserveConsentState(private val viewModel: ConsentViewModel) {

    suspend fun collect() {
        // first() suspends until steps emits once, then stops collecting.
        val status = viewModel.consentManager.steps.asFlow().first()

        // While the dismiss state is shown, the step is kept and applied on close
        if (status == ConsentStep.FINISH) {
            if (viewModel._state.value == ConsentDismiss.INSTANCE)
                viewModel.currentState = ConsentRequestNoop.INSTANCE
            else
                viewModel.reset()
        } else if (viewModel._state.value == ConsentDismiss.INSTANCE) {
            viewModel.currentState = ShowConsent(status)
        } else {
            viewModel.handleStatus(status)
        }
    }
}
