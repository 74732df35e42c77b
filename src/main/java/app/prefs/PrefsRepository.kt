/*
 * Turns SharedPreferences change callbacks into a shared flow of changed keys, with one listener
 * registered for as long as the upstream flow runs.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

internal class PrefsRepository(
    val prefs: SharedPreferences,
    scope: CoroutineScope,
) {
    val keysChanged: SharedFlow<String?> = callbackFlow<String?> {
        PrefsListenerCollector(scope = this, repository = this@PrefsRepository).run()
    }.run {
        // Eagerly starts collecting in scope at once; with replay 0, a subscriber only sees keys
        // changed after it subscribed.
        shareIn(scope, SharingStarted.Eagerly, 0)
    }

    internal class ConsentSource(
        private val emitter: ProducerScope<String?>,
    ) : SharedPreferences.OnSharedPreferenceChangeListener {

        override fun onSharedPreferenceChanged(
            sharedPreferences: SharedPreferences,
            key: String?,
        ) {
            // trySend does not suspend, which suits this synchronous callback; a failed send is
            // dropped.
            emitter.trySend(key)
        }
    }
}
