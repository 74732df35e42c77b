package ads.interrupt

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.resume

internal class ConfigFetchLambda(
    private val mediator: AdMediator,
    private val continuation: CancellableContinuation<Unit>) {

    suspend operator fun invoke(actionScope: CoroutineScope) {
        // Suspends until the first state with isForeground, then resumes the caller waiting in
        // requestAd.
        mediator.applicationTracker.createStateFlow(true)
            .first { it.isForeground }
        continuation.resume(Unit)
    }
}
