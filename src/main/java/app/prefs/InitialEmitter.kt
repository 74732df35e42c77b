package app.prefs

import kotlinx.coroutines.flow.FlowCollector

/** Emits the initial `null` value into the mapped flow. */
class InitialEmitter(
    private val upstream: FlowCollector<String?>,
) {
    suspend fun run() {
        // Makes the outer filter read the current value once before any change arrives.
        upstream.emit(null)
    }
}
