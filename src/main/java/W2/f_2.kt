package W2

import androidx.transition.N_2
import app.session2.SessionBase
import kotlin.coroutines.Continuation

/**
 * The per-session step of N_2's session watcher (kind 7, built by the ads module). The first
 * commit holds no body for it and nothing reads a result of it, so each session passes through.
 */
class f_2(private val owner: N_2, continuation: Continuation<*>?) : suspend (SessionBase) -> Unit {
    override suspend fun invoke(session: SessionBase) = Unit
}
