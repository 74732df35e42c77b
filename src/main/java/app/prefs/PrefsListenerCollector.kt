package app.prefs

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/** Registers a change listener for the producer scope and waits until the scope closes. */
internal class PrefsListenerCollector(
    private val scope: ProducerScope<String?>,
    private val repository: PrefsRepository,
) {
    suspend fun run() {
        val listener = PrefsRepository.ConsentSource(scope)
        repository.prefs.registerOnSharedPreferenceChangeListener(listener)
        // Unregisters when the collector stops, so the listener never outlives this producer
        // scope.
        scope.awaitClose {
            repository.prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
