package consent3

import android.content.Context
import io.reactivex.Completable

/**
 * The consent and analytics data this device keeps: the consent settings, the analytics settings
 * and the analytics events waiting to be sent.
 */
class UserDataStore(private val context: Context) {

    /** Clears every consent and analytics settings file and deletes the analytics databases. */
    fun deleteUserData(): Completable = Completable.fromAction {
        PREFERENCES.forEach { context.getSharedPreferences(it, Context.MODE_PRIVATE).edit().clear().commit() }
        DATABASES.forEach { context.deleteDatabase(it) }
    }

    private companion object {
        val PREFERENCES = listOf(
            "com.lorrafen.consent.CONSENT_SETTINGS_V2",
            "com.lorrafen.analytics.SETTINGS",
            "com.lorrafen.analytics.ets.SETTINGS",
        )
        val DATABASES = listOf("easy_analytics_ets.db", "easy_analytics_events_count.db")
    }
}
