package app.prefs

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for a [PrefFlowSource]: mode [EMIT_MATCH] passes on changes of the source's key
 * (and `null`), any other mode emits the key's current value.
 */
internal class PrefKeyFilter(
    private val downstream: FlowCollector<Any?>,
    private val filter: PrefFlowSource<*>,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(item: Any?) {
        when (mode) {
            EMIT_MATCH -> {
                // A null key, sent when preferences are cleared on Android 11 and later, passes as
                // a possible change to any key.
                val changedKey = item as String?
                if (changedKey == null || changedKey == filter.key) {
                    downstream.emit(item)
                }
            }
            else -> {
                // This cast fails unless the source's default is a String. A null stored value
                // falls back to that default.
                val defaultValue = filter.defaultValue as String
                val value = filter.sharedPreferences.getString(filter.key, defaultValue)
                downstream.emit(value ?: defaultValue)
            }
        }
    }

    private companion object {
        /**
         * Must match the mode that PrefFlowSource.changes passes for its inner, key-matching
         * filter.
         */
        const val EMIT_MATCH = 0
    }
}
