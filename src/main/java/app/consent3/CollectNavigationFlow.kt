package app.consent3

import kotlinx.coroutines.rx2.asFlow

internal class CollectNavigationFlow(private val viewModel: ConsentViewModel) {

    suspend fun collect() {
        // Feeds each navigator signal back into dispatch until viewModelScope is cancelled.
        viewModel.navigator.signal.asFlow().collect { signal ->
            viewModel.navigator.dispatch(signal)
        }
    }
}
