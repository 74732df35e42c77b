/*
 * Runs the consent flow for a view model. After a one-second wait it launches the flow observer
 * and logs the start. It then either skips straight to a completed operation or requests consent,
 * and suspends until the ManagerAction chained after it completes.
 */
package app.consent3

import callbacks.ManagerAction
import coroutineutils.awaitCompletion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ConsentLog
import reactive.CompletedOperation
import consent.applies.Region
import region.RegionProvider
import viewmodels.ViewModelScopes
import java.util.logging.Level

class ConsentFlowCoroutine(
    val viewModel: ConsentViewModel
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // waits a second on the default dispatcher before starting the flow
        withContext(Dispatchers.Default, LongDelayCoroutine())
        // The observer is launched before consent is requested, in the view model's scope rather
        // than the caller's.
        ViewModelScopes.scopeOf(viewModel).launch(block = ConsentFlowObserverCoroutine(viewModel))

        val consentManager = viewModel.consentManager
        val log = ConsentLog.logger
        if (log.enabled) {
            log.javaLogger.log(Level.CONFIG, "[ConsentManager] consent flow started")
        }
        // isConsentGiven is only asked when the region is known; an UNKNOWN region always leads to
        // requestConsent.
        val flow = if ((consentManager.regionSource as RegionProvider).region != Region.UNKNOWN &&
            consentManager.isConsentGiven()
        ) {
            CompletedOperation.COMPLETE
        } else {
            consentManager.requestConsent()
        }
        flow.then(ManagerAction(consentManager, 14)).awaitCompletion()
    }
}
