/*
 * Loads the view model's items on the IO dispatcher, then assigns them to mutableItems back on the
 * caller's context.
 */
package consent.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LiveDataEmitter(private val viewModel: LearnMoreViewModel) {

  suspend fun emit() {
    viewModel.mutableItems.value = withContext(Dispatchers.IO) { viewModel.loadItems() }
  }
}
