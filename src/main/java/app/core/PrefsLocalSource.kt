package app.core

import android.content.SharedPreferences
import app.abtest.flow.EmptyFlow_Filter2
import app.abtest.serialization.AbGroupsSerializer
import app.prefs.PrefFlowSource
import app.prefs.PrefsHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * A preferences file with its groups serializer: [wrappers] is the SharedPreferences,
 * [preferenceStore] its PrefsHolder, [serializer] the AbGroupsSerializer and [processor] the
 * dispatcher the reads run on.
 */
class PrefsLocalSource {
    var serializer: Any? = null
    var processor: Any? = null
    var wrappers: Any? = null
    var preferenceStore: Any? = null

    /** The stored current groups, then each change. */
    fun abGroupsFlow(): Flow<Map<String, String>> {
        val repository = (preferenceStore as PrefsHolder).repository
        val current = PrefFlowSource(repository.prefs, "current_ab_groups", "{}", repository.keysChanged).changes()
        return EmptyFlow_Filter2(current, this, 0).flowOn(processor as CoroutineDispatcher)
    }

    fun saveMap(key: String, map: Map<String, String>, commit: Boolean) {
        val editor = (wrappers as SharedPreferences).edit()
            .putString(key, (serializer as AbGroupsSerializer).toJson(map))
        if (commit) editor.commit() else editor.apply()
    }
}
