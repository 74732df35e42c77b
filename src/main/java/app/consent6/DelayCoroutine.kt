/*
 * Suspends for ten seconds; TimeoutCoroutine uses it as the page-load timeout.
 */
package app.consent6

import kotlinx.coroutines.delay

internal class DelayCoroutine {
    suspend fun run() {
        delay(10000L)
    }
}
