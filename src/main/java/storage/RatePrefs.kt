package storage

import android.content.Context
import android.content.SharedPreferences
import app.session2.SessionTracker

/**
 * The rate dialog's stored counters (rate_view_count, last_dialog_impression, rate_is_disabled)
 * and the number of the session running now.
 */
class RatePrefs(context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE)

    fun currentSession(): Int = SessionTracker.provider.get().session.id
}
