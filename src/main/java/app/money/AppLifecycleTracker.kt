/*
 * Keeps the app's foreground or background state in a StateFlow, fed either by session state codes
 * or by checks for started activities, and exposes it through createStateFlow. Each constructor
 * starts a collector in the default scope that pushes mapped values through setAppState. The state
 * starts as background, so observers see 100 until a source event says otherwise.
 */
package app.money

import android.app.Application
import android.content.Context
import activity.ActivityTracker
import app.modules2.LifecycleModule
import app.scope.ScopeHolder
import app.session2.SessionTracker
import app.state.AppStateProvider
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Tracks whether the application is in background (100) or foreground (101).
 * [kind] 0 is fed by a session tracker, [kind] 1 by an activity tracker.
 */
class AppLifecycleTracker : AppStateProvider {

    /**
     * Chooses how createStateFlow behaves; set by whichever constructor was used.
     */
    private val kind: Int

    val application: Application

    @JvmField
    internal val sessionState: MutableStateFlow<Int>

    constructor(application: Application, sessionTracker: SessionTracker) {
        kind = 0
        this.application = application
        sessionState = MutableStateFlow(100)

        // Session codes 101 and 103 count as foreground; any other code counts as background.
        sessionTracker.observeState()
            .onEach { state -> setAppState(if (state == 101 || state == 103) 101 else 100) }
            .launchIn(ScopeHolder.defaultScope)

        // Only this variant logs changes; drop(1) skips the initial background value.
        createStateFlow(false)
            .onEach { AppStateLogger(it) }
            .launchIn(ScopeHolder.defaultScope)
    }

    constructor(context: Context, activityTracker: ActivityTracker) {
        kind = 1
        application = context.applicationContext as Application
        sessionState = MutableStateFlow(100)

        // Each activity event rechecks whether any activity is started instead of reading the
        // event itself.
        activityTracker.events.asSharedFlow()
            .map { activityTracker.hasStartedActivities }
            .onEach { foreground -> setAppState(if (foreground) 101 else 100) }
            .launchIn(ScopeHolder.defaultScope)
    }

    override val isForeground: Boolean
        get() = sessionState.value == 101

    override fun createStateFlow(firstOnly: Boolean): Flow<Int> =
        when (kind) {
            0 -> if (firstOnly) sessionState.asStateFlow() else sessionState.asStateFlow().drop(1)
            else -> if (firstOnly) {
                // The current value is kept only when foreground at call time: if background, the
                // initial 100 is skipped and the first emission is the later change to 101.
                sessionState.asStateFlow().drop(if (!isForeground) 1 else 0)
            } else {
                sessionState.asStateFlow().drop(1)
            }
        }

    companion object {
        /**
         * Updates [AppLifecycleTracker.isForeground] and value of AppState observers.
         */
        fun AppLifecycleTracker.setAppState(state: Int) {
            // Equal values are skipped here so unchanged states produce no log line.
            if (state != sessionState.value) {
                if (LifecycleModule.log.isEnabled) {
                    LifecycleModule.log.logger.log(
                        Level.INFO,
                        "[Application] " + when (state) {
                            100 -> "background"
                            101 -> "foreground"
                            else -> "Not Implemented!"
                        }
                    )
                }
                sessionState.value = state
            }
        }
    }
}
