package app.core

import analytics.tracker.AnalyticsTracker
import android.content.Context
import android.content.SharedPreferences
import app.events.EventHandler
import prefs.PreferenceModule

/**
 * Stored counters, chosen by [kind]. Kind 9: the session ids. [store] keeps the last session id;
 * [counter] counts the sessions started since the process began.
 * Kind 1: a module's events; [delegate] adds their shared params and [store] receives them.
 * Kind 7: the ads manager's flags (the remove-ads purchase); [store] is a PreferenceModule over the
 * ads settings.
 */
class CompositeHandler private constructor(val kind: Int, store: Any, val delegate: Any?) {

    constructor(context: Context, kind: Int) : this(
        kind,
        if (kind == 7) {
            PreferenceModule(context.getSharedPreferences("com.lorrafen.ads.SETTINGS", Context.MODE_PRIVATE))
        } else {
            context.getSharedPreferences("com.lorrafen.lifecycle.SESSION", Context.MODE_PRIVATE)
        },
        null
    )

    constructor(delegate: EventHandler, store: AnalyticsTracker) : this(1, store, delegate)

    val store: Any = store

    var counter: Int = 0
        private set

    /** Counts both ids up, keeps the session id, and gives (session id, visit id). */
    @Synchronized
    fun incrementCounter(): Pair<Int, Int> {
        val store = store as SharedPreferences
        val sessionId = store.getInt(SESSION_ID, 0) + 1
        store.edit().putInt(SESSION_ID, sessionId).apply()
        counter++
        return Pair(sessionId, counter)
    }

    private companion object {
        const val SESSION_ID = "wemkePJ82HMtV4dE"
    }
}
