/*
 * Holds the shared session relay state and wires its inputs. Session configs mapped from the
 * partners adapter are combined with the session tracker's state, and each combined value goes to
 * a fresh SessionStateHandler. The updater, heartbeat loop, end timer and handler all read and
 * write these fields, and the two atomic slots keep the heartbeat and end-timer jobs so later
 * events can cancel them.
 */
package app.session3

import android.content.Context
import androidx.transition.N_2
import app.ads.config4.PartnersAdapter
import app.scope.ScopeHolder as ServiceScope
import app.session2.SessionManager
import app.session2.SessionTracker
import app.ads.config4.ConfigMapper
import core.ValueUtils
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SessionRelay(context: Context, sessionManager: SessionManager) {
    val source: SessionTracker = sessionManager
    val heartbeatStore = N_2(context)
    var enabled = false
    var heartbeatInterval = 5000L
    val heartbeatJob = AtomicReference<Job?>()
    val sessionEndJob = AtomicReference<Job?>()
    var sessionConfig: SessionConfig = CounterValue((ValueUtils.orDefault(null, 0, true, null, 0, 12) as Number).toInt())
    /**
     * Replay 1 gives late collectors the latest phase, and with drop-oldest overflow, tryEmit
     * never fails.
     */
    val sessionState = MutableSharedFlow<SessionPhase>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
        extraBufferCapacity = 16,
        replay = 1)

    fun attach(configSource: PartnersAdapter) {
        // The config mapper's kind 4: the core section's session relay time, 0 when it is missing.
        val news = configSource.createLanviTecAd(ConfigMapper { dto -> CounterValue(dto?.core?.timeSessionRelaySec ?: 0) }).map { it as SessionConfig }.onEach { SessionConfigUpdater(this).update(it) }
        // combine emits only after both flows have produced a value, then again whenever either
        // one changes, so a config update reruns the handler with the latest state.
        combine(news, source.observeState(), SessionMapper())
            .onEach { SessionStateHandler(this).handle(it) }
            .launchIn(ServiceScope.defaultScope)
    }
}
