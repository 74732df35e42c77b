/*
 * Deletes the analytics database when the stored version code is at most 1.
 */
package app.migration

import android.content.SharedPreferences
import io.reactivex.functions.Action as a_2

class AnalyticsDbCleanup(
    val prefs: SharedPreferences,
    val environment: MigrationEnvironment
) : a_2 {
    override fun run() {
        // With no stored version code, an existing database file counts as version 1; otherwise
        // there is nothing to do.
        val currentVersionCode = when {
            prefs.contains("KEY_VERSION_CODE") -> prefs.getInt("KEY_VERSION_CODE", 0)
            environment.context.getDatabasePath("easy_analytics_aws.db").exists() -> 1
            else -> return
        }
        if (currentVersionCode != 4 && currentVersionCode <= 1) {
            environment.context.deleteDatabase("easy_analytics_aws.db")
        }
    }
}
