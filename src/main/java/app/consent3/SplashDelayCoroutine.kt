/*
 * Suspends for 300 milliseconds without blocking a thread, then returns.
 */
package app.consent3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SplashDelayCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(300)
    }
}
