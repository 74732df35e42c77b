/*
 * Suspends while storing the string under PreferenceKeys.valueKey, replacing any earlier value.
 */
package app.session

import androidx.datastore.preferences.core.edit

internal suspend fun SessionPreferences.saveStringPreference(value: String) {
    val dataStore = with(SessionPreferences) { context.dataStore }
    dataStore.edit { preferences -> preferences[PreferenceKeys.valueKey] = value }
}
