/*
 * Suspends for 1000 ms, one second, without blocking a thread.
 */
package app.consent3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LongDelayCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
    }
}
