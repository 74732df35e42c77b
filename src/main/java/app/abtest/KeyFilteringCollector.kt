/*
 * Extracts one key's value from each upstream emission and forwards it. A nonzero mode expects a
 * datastore Preferences snapshot and mode 0 a plain map, in which a missing key forwards null.
 */
package app.abtest

import kotlinx.coroutines.flow.FlowCollector
import prefstore.PreferenceKey
import androidx.datastore.preferences.core.Preferences as PreferenceSnapshot

class KeyFilteringCollector(
	@JvmField val delegate: FlowCollector<Any?>,
	@JvmField val key: String,
	@JvmField val mode: Int
) : FlowCollector<Any?> {

	override suspend fun emit(value: Any?) {
		if (mode != 0) {
			val snapshot = value as PreferenceSnapshot
			val nextValue = snapshot.get(PreferenceKey(key))
			this.delegate.emit(nextValue)
		} else {
			val map = value as Map<Any, Any?>
			val nextValue = map[key]
			this.delegate.emit(nextValue)
		}
	}
}
