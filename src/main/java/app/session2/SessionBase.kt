package app.session2

/**
 * One session: its id (counted up from session to session) and its state.
 */
interface SessionBase {
    val sessionId: Int
    val state: Int

    val id: Int
        get() = sessionId

    val isStarted: Boolean
        get() = state == SESSION_STARTED
}
