/*
 * Records A/B test group assignments. The stored map under "all_ab_groups" is read as JSON and
 * deserialized. Each incoming test whose group differs from the stored one is logged and reported.
 * The incoming map is then merged over the stored one and saved.
 */
package app.analytics3

import android.content.SharedPreferences
import app.abtest.log.AbTestLog as Loggers
import app.abtest.serialization.AbGroupsSerializer
import app.ads.info.EventBuilder
import app.core.PrefsLocalSource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level

class AbGroupSync(private val store: PrefsLocalSource) {

    operator fun invoke(groups: Map<String, String>) {
        val preferenceStore = store
        val existingGroupsJson =
            (preferenceStore.wrappers as SharedPreferences).getString("all_ab_groups", "{}") ?: "{}"
        val existingGroupsObj = (preferenceStore.serializer as AbGroupsSerializer).fromJson(existingGroupsJson)
        // A test absent from storage compares null against its group, so newly seen tests also
        // count as changed and send an "ab_group" event.
        groups.filter { (test, group) -> existingGroupsObj[test] != group }.forEach { (test, group) ->
            val logger = Loggers.logger
            val level = Level.INFO
            if (logger.enabled) {
                logger.delegate.log(level, "Group changed in $test: ${existingGroupsObj[test]}->$group")
            }
            q_2.l1(EventBuilder("ab_group").apply {
                putString(test, "test")
                putString(group, "group")
            }.build())
        }
        // Map addition lets incoming groups replace stored ones for the same test, while stored
        // tests missing from the input are kept.
        val mergedGroups = existingGroupsObj + groups
        store.saveMap("all_ab_groups", mergedGroups, true)
    }


}
