/*
 * Owns one PrefsRepository, built once per holder from the given preferences and scope.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

internal class PrefsHolder(
    preferences: SharedPreferences,
    scope: CoroutineScope,
) {
    val repository: PrefsRepository = PrefsRepository(
        prefs = preferences,
        scope = scope,
    )
}
