/*
 * Acts as the load timer launched by startLoading. After timeoutMillis, it marks a
 * still-incomplete load as failed with a timeout error. A disabled config or a non-positive
 * timeout skips the timer.
 */
package ads.interrupt

import com.applovin.mediation.adapter.MaxAdapterError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class MediatorTimeoutLambda(private val mediator: AdMediator) {

    suspend operator fun invoke(actionScope: CoroutineScope) {
        if (!mediator.mediatorConfig.isEnabled()) {
            return
        }
        if (mediator.mediatorConfig.timeoutMillis <= 0L) {
            return
        }
        delay(mediator.mediatorConfig.timeoutMillis)
        // If the result completed first, for example at 1 s against a 3 s timeout, nothing is
        // reported.
        if (actionScope.isActive && !mediator.cancelScope()) {
            mediator.lastError = MaxAdapterError.TIMEOUT
            mediator.onLoadFinished(false)
        }
    }
}
