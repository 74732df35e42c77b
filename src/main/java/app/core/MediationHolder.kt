package app.core

import codec.Decoder2
import prefs.Preference
import prefs.PreferenceModule

/**
 * One consent store's part of a shared preferences file: every key is kept under the store's
 * [name] as prefix.
 */
class MediationHolder(val name: String, val preferences: PreferenceModule) {

    fun prefKey(key: String): String = "${name}_$key"

    fun intPreference(key: String): Preference<Int> = preferences.intPreference(prefKey(key))

    fun getInteger(defaultValue: Int, key: String): Preference<Int> =
        preferences.getInteger(defaultValue, prefKey(key))

    fun stringPreference(key: String): Preference<String> = preferences.stringPreference(prefKey(key))

    fun <T : Any> getObject(key: String, defaultValue: T, converter: Decoder2): Preference<T> =
        preferences.getObject(prefKey(key), defaultValue, converter)
}
