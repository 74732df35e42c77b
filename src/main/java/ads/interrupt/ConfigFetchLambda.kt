package ads.interrupt

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.resume

internal class ConfigFetchLambda(
    private val mediator: AdMediator,
    private val continuation: CancellableContinuation<Unit>) {

    suspend operator fun invoke(actionScope: CoroutineScope) {
        // Suspends until the first foreground state (101), then resumes the caller waiting in
        // requestAd.
        mediator.applicationTracker.createStateFlow(true)
            .first { it == 101 }
        continuation.resume(Unit)
    }
}
