package prefs

import android.content.SharedPreferences
import codec.Decoder2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable

/**
 * Makes [Preference]s over one SharedPreferences file. All of them share one stream of the keys
 * that change in the file.
 */
class PreferenceModule(val sharedPreferences: SharedPreferences) {

    val keyChanges: Observable<String> = Observable.create<String> { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key != null) emitter.onNext(key)
        }
        emitter.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }.share()

    /** A boolean preference that is false until set. */
    fun getPreference(key: String): Preference<Boolean> =
        Preference(sharedPreferences, key, false, { p, k, d -> p.getBoolean(k, d) }, { e, k, v -> e.putBoolean(k, v) }, keyChanges)

    fun intPreference(key: String): Preference<Int> = intPreference(0, key)

    fun intPreference(defaultValue: Int, key: String): Preference<Int> =
        Preference(sharedPreferences, key, defaultValue, { p, k, d -> p.getInt(k, d) }, { e, k, v -> e.putInt(k, v) }, keyChanges)

    fun getInteger(defaultValue: Int, key: String): Preference<Int> = intPreference(defaultValue, key)

    fun stringPreference(key: String): Preference<String> =
        Preference(sharedPreferences, key, "", { p, k, d -> p.getString(k, d) ?: d }, { e, k, v -> e.putString(k, v) }, keyChanges)

    /** The seconds spent in active sessions (AdSpentTracker counts them up). */
    val spentTimeInSeconds: Preference<Long> =
        Preference(sharedPreferences, "spent_time", 0L, { p, k, d -> p.getLong(k, d) }, { e, k, v -> e.putLong(k, v) }, keyChanges)

    /** A preference stored as the string [converter] makes of it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getObject(key: String, defaultValue: T, converter: Decoder2): Preference<T> =
        Preference(
            sharedPreferences, key, defaultValue,
            { p, k, d -> p.getString(k, null)?.let { converter.decode(it) as T } ?: d },
            { e, k, v -> e.putString(k, converter.serialize(v)) },
            keyChanges
        )

    /** A preference stored as JSON of the type [typeToken] names. */
    fun <T : Any> jsonPreference(key: String, defaultValue: T, gson: Gson, typeToken: TypeToken<T>): Preference<T> =
        Preference(
            sharedPreferences, key, defaultValue,
            { p, k, d -> p.getString(k, null)?.let { gson.fromJson<T>(it, typeToken.type) } ?: d },
            { e, k, v -> e.putString(k, gson.toJson(v, typeToken.type)) },
            keyChanges
        )
}
