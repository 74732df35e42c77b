package prefs

import android.content.SharedPreferences
import android.os.Bundle

/**
 * Small helpers for preferences and event bundles.
 */
object PrefsHelper {

    /** Stores [value] under [key]; [editorName] names the editor in messages only. */
    @JvmStatic
    fun putInt(prefs: SharedPreferences, @Suppress("UNUSED_PARAMETER") editorName: String, key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    /** A bundle holding [value] under [key]. */
    @JvmStatic
    fun newBundle(value: String, key: String): Bundle = Bundle().apply { putString(key, value) }
}
