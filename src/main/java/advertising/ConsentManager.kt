package advertising

import app.session2.SessionTracker

/** Hands each session state of [sessionManager] to two listeners, in order. */
interface ConsentManager {
    val sessionManager: SessionTracker
    val infoManager: SessionStateListener
    val cloudManager: SessionStateListener
}

fun interface SessionStateListener {
    fun onSessionStateChanged(state: Int)
}
