/*
 * Waits the configured session length in seconds, then emits STOPPED on the relay's session flow.
 * If its job is cancelled during the delay, STOPPED is not emitted.
 */
package app.session3

import app.modules2.LifecycleModule
import java.util.logging.Level
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

class SessionEndTimer(private val relay: SessionRelay) {
    suspend fun run() {
        val log = LifecycleModule.debugLogger
        if (log.enabled) log.logger.log(Level.CONFIG, "[SessionRelay] schedule end of session in ${relay.sessionConfig.seconds} seconds")
        delay(relay.sessionConfig.seconds.seconds)
        relay.sessionState.tryEmit(SessionPhase.STOPPED)
    }
}
