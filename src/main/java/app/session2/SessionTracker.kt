package app.session2

import java.util.function.Supplier
import kotlinx.coroutines.flow.Flow
import lifecycle2.LifecycleImpl

/**
 * The app's sessions: states 101 started, 102 may stop, 103 merged, 104 stopped.
 */
interface SessionTracker {

    /** The current session. */
    val session: SessionBase

    /** The current session's state, then every change, following each new session. */
    fun observeState(): Flow<Int>

    /** The current session, then each new one. */
    fun sessionFlow(): Flow<SessionBase>

    /** The current session's state, then every change (observeState). */
    val flow: Flow<Int>
        get() = observeState()

    fun isActive(): Boolean

    companion object {
        /** The tracker that startup handed to the lifecycle. */
        val provider: Supplier<SessionTracker> = Supplier { (LifecycleImpl.get() as LifecycleImpl).sessionTracker }
    }
}
