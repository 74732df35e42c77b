package app.analytics7

import android.content.Context
import app.executor.AnalyticsPartnerSets
import app.settings2.AdSettings2

/**
 * Moves the ad analytics values that the ads settings now keep (the n-impression revenue, the
 * session to send and the once-only session event flags) out of the analytics settings, where
 * they were kept before. A value the ads settings already hold is not overwritten.
 */
class AnalyticsSettingsMigration(
    private val context: Context,
    private val settings: AdSettings2,
) {

    fun migrate() {
        val old = AnalyticsPartnerSets.preferences(context, "com.lorrafen.analytics.SETTINGS")
        val moved = KEYS.filter { old.contains(it) }
        if (moved.isEmpty()) return
        val editor = settings.prefs.edit()
        for (key in moved) {
            if (settings.prefs.contains(key)) continue
            when (val value = old.all[key]) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is String -> editor.putString(key, value)
            }
        }
        editor.apply()
        val oldEditor = old.edit()
        moved.forEach { oldEditor.remove(it) }
        oldEditor.apply()
    }

    private companion object {
        val KEYS = listOf(
            "nimpression_revenue",
            "KEY_SESSION_TO_SEND",
            "session_nearest2days",
            "day1session",
            "day2session",
            "days5_session1_each",
        )
    }
}
