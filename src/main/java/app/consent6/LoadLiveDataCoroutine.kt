/*
 * Builds the page request on Dispatchers.Default because PrepareRequestCoroutine blocks. It then
 * sets the result on mutablePageRequest back on the caller's dispatcher.
 */
package app.consent6

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadLiveDataCoroutine(
    private val viewModel: SetupViewModel,
) {
    suspend fun run() {
        val liveData = viewModel.mutablePageRequest

        withContext(Dispatchers.Default) { PrepareRequestCoroutine(viewModel).run() }.let {
            liveData.value = it
        }
    }
}
