package ids

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID
import java.util.function.Supplier

/**
 * The identification store in the app's preferences: the EUID that the game's servers hand out
 * and the installation id.
 */
class IdProvider(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("com.lorrafen.identification.SETTINGS", Context.MODE_PRIVATE)

    /** The EUID; "" until one is stored. */
    val euidPreference = StringPreference(prefs, "euid")

    val idSource: StringPreference
        get() = euidPreference

    /** Made on the first read and kept, so every later read gives the same id. */
    val installationId: Supplier<String> = Supplier {
        synchronized(prefs) {
            prefs.getString("installation_id", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("installation_id", it).apply() }
        }
    }

    class StringPreference(private val prefs: SharedPreferences, val key: String) {
        fun get(): String = prefs.getString(key, "") ?: ""

        fun set(value: String) {
            prefs.edit().putString(key, value).apply()
        }
    }
}
