/*
 * Builds a flow for one preference key from the key-change events, wrapped in mode 0, prefixed
 * with a null on each collection, then wrapped again in mode 1.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

internal class PrefFlowSource<T>(
    val sharedPreferences: SharedPreferences,
    val key: String?,
    val defaultValue: T,
    val keysChanged: Flow<String?>,
) {
    fun changes(): FilteredFlow {
        val keyFiltered = FilteredFlow(keysChanged, this, 0)
        val full = keyFiltered.onStart { InitialEmitter(this).run() }
        return FilteredFlow(full, this, 1)
    }
}
