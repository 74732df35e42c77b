package prefstore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/** DataStore's preference key by name; a key matches a stored value by its name whatever its type. */
@Suppress("UNCHECKED_CAST")
fun PreferenceKey(name: String): Preferences.Key<Any?> = stringPreferencesKey(name) as Preferences.Key<Any?>
