package consent

import app.core.MediationHolder
import codec.Decoder2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import prefs.Preference

/**
 * A consent store's keys in the shared consent preferences: its state, stored through [converter]
 * with [defaultState] until set, and the JSON values it keeps.
 */
abstract class BaseConsentStore(
    @JvmField val mediationHolder: MediationHolder,
    @JvmField val defaultState: Any,
    @JvmField val converter: Decoder2,
) {

    fun statePreference(): Preference<Any> = mediationHolder.getObject("state", defaultState, converter)

    fun <T : Any> createPreference(key: String, gson: Gson, typeToken: TypeToken<T>): Preference<T> {
        @Suppress("UNCHECKED_CAST")
        val empty = gson.fromJson<T>("{}", typeToken.type) as T
        return mediationHolder.preferences.jsonPreference(mediationHolder.prefKey(key), empty, gson, typeToken)
    }
}
