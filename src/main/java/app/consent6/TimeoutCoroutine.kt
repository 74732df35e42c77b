/*
 * Waits ten seconds off the main dispatcher, then reports error 408 unless it is cancelled first.
 */
package app.consent6

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TimeoutCoroutine(private val viewModel: SetupViewModel) {
    suspend fun run() {
        withContext(Dispatchers.Default) { DelayCoroutine().run() }
        // 408: request timeout
        viewModel.showError(408)
    }
}
