package app.consent3

import kotlinx.coroutines.rx2.asFlow

internal class CollectNavigationFlow(private val viewModel: ConsentViewModel) {

    suspend fun collect() {
        // Each navigator signal (its back stack has nothing left to show) ends the flow, until
        // viewModelScope is cancelled.
        viewModel.navigator.signal.asFlow().collect {
            viewModel.reset()
        }
    }
}
