/*
 * Turns each session event id into a session phase and, when the relay is enabled, drives the
 * heartbeat and end-of-session jobs. When the relay is disabled, ids map straight to phases. When
 * it is enabled, 102 stops the heartbeat, stamps the time and starts the end timer. For 101 and
 * 103, the time since the last heartbeat decides between a new and a merged session, and then any
 * pending end timer is cancelled and the heartbeat restarted. Other ids do nothing.
 */
package app.session3

import android.content.SharedPreferences
import app.modules2.LifecycleModule
import app.scope.ScopeHolder as ServiceScope
import java.util.logging.Level
import kotlinx.coroutines.launch

class SessionStateHandler(private val relay: SessionRelay) {
    suspend fun handle(eventId: Int) {
        val sessions = relay.sessionState
        val store = relay.heartbeatStore
        if (!relay.enabled) {
            sessions.tryEmit(
                when (eventId) {
                    101 -> SessionPhase.STARTED
                    102 -> SessionPhase.MAY_STOP
                    104 -> SessionPhase.STOPPED
                    else -> SessionPhase.MERGED
                }
            )
        } else {
            val log = LifecycleModule.debugLogger
            when (eventId) {
                102 -> {
                    if (log.enabled) log.logger.log(Level.CONFIG, "[SessionRelay] stop heartbeat")
                    relay.heartbeatJob.getAndSet(null)?.cancel()
                    store.saveHeartbeatTime(System.currentTimeMillis())
                    val job = ServiceScope.defaultScope.launch { SessionEndTimer(relay).run() }
                    // The job is stored only if the slot is empty. If the slot was emptied between
                    // the two reads, the loop retries; otherwise it stops.
                    while (true) {
                        if (relay.sessionEndJob.compareAndSet(null, job)) break
                        else if (relay.sessionEndJob.get() == null) continue
                        break
                    }
                    sessions.tryEmit(SessionPhase.MAY_STOP)
                }

                101, 103 -> {
                    // With no stored heartbeat, the default 0 makes the gap huge, so a new session
                    // starts. For example, a heartbeat 30 s ago with a 60 s config gives 30 > 60,
                    // which is false, so the phase is MERGED.
                    val elapsedSec = (System.currentTimeMillis() - (store.value as SharedPreferences).getLong("heartbeat_time", 0L)) / 1000
                    if (elapsedSec > relay.sessionConfig.seconds) {
                        if (log.enabled) log.logger.log(Level.FINE, "[SessionRelay] new session. $elapsedSec > ${relay.sessionConfig.seconds}. Heartbeat: ${(store.value as SharedPreferences).getLong("heartbeat_time", 0L)}")
                        sessions.tryEmit(SessionPhase.STARTED)
                    } else sessions.tryEmit(SessionPhase.MERGED)
                    if (log.enabled) log.logger.log(Level.CONFIG, "[SessionRelay] start heartbeat (${relay.heartbeatInterval} ms)")
                    relay.sessionEndJob.getAndSet(null)?.cancel()
                    relay.heartbeatJob.getAndSet(null)?.cancel()
                    val job = ServiceScope.defaultScope.launch { HeartbeatLoop(relay).run() }
                    while (true) {
                        if (relay.heartbeatJob.compareAndSet(null, job)) break
                        else if (relay.heartbeatJob.get() == null) continue
                        break
                    }
                }
            }

        }
    }
}
