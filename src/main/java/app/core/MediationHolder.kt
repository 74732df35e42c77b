package app.core

import bidding4.LimitFactory
import codec.Decoder2
import mediatormapping.AdMetadataResolver
import prefs.Preference
import prefs.PreferenceModule

/**
 * A merged holder with two roles, picked by the constructor:
 * - (name, preferences): one consent store's part of a shared preferences file: every key is
 *   kept under the store's [name] as prefix;
 * - (): the config mapper's rewarded readers: [dalvaVelMapper] (post-bid) and [mediatorMapper].
 */
class MediationHolder {

    lateinit var name: String
    lateinit var preferences: PreferenceModule

    var dalvaVelMapper: Any? = null
    var mediatorMapper: Any? = null

    constructor(name: String, preferences: PreferenceModule) {
        this.name = name
        this.preferences = preferences
    }

    constructor() {
        dalvaVelMapper = LimitFactory(2)
        mediatorMapper = AdMetadataResolver()
    }

    fun prefKey(key: String): String = "${name}_$key"

    fun intPreference(key: String): Preference<Int> = preferences.intPreference(prefKey(key))

    fun getInteger(defaultValue: Int, key: String): Preference<Int> =
        preferences.getInteger(defaultValue, prefKey(key))

    fun stringPreference(key: String): Preference<String> = preferences.stringPreference(prefKey(key))

    fun <T : Any> getObject(key: String, defaultValue: T, converter: Decoder2): Preference<T> =
        preferences.getObject(prefKey(key), defaultValue, converter)
}
