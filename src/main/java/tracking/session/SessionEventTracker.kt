package tracking.session

import android.content.SharedPreferences
import app.session2.SESSION_STARTED
import app.session2.SessionTracker
import app.settings2.AdSettings2
import app.settings2.ConfigStore
import coroutines.CoroutineScopes
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Keeps the wall-clock times of the first session start ever seen and of the latest one, in the
 * ad settings. Both read -1 until a session has started.
 */
class SessionEventTracker(sessionTracker: SessionTracker, settings: ConfigStore) {

    /** The cast throws unless settings is the ads settings store. */
    private val prefs: SharedPreferences = (settings as AdSettings2).prefs

    init {
        // The current session counts as well: a session already started is recorded at once.
        sessionTracker.observeState()
            .filter { it == SESSION_STARTED }
            .onEach { onSessionStarted(System.currentTimeMillis()) }
            .launchIn(CoroutineScopes.sharedScope)
    }

    fun onSessionStarted(timestamp: Long) {
        val editor = prefs.edit()
        // The first timestamp is written once and kept from then on.
        if (!prefs.contains(FIRST_TIMESTAMP)) {
            editor.putLong(FIRST_TIMESTAMP, timestamp)
        }
        editor.putLong(LAST_TIMESTAMP, timestamp).apply()
    }

    fun getFirstTimestamp(): Long = prefs.getLong(FIRST_TIMESTAMP, -1L)

    fun getLastTimestamp(): Long = prefs.getLong(LAST_TIMESTAMP, -1L)

    private companion object {
        const val FIRST_TIMESTAMP = "first_session_timestamp"
        const val LAST_TIMESTAMP = "last_session_timestamp"
    }
}
