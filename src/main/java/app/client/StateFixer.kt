/*
 * Turns activity-tracker events into a state-check pipeline and also launches a separate job in
 * the shared scope. Both jobs are stored so that disable can cancel them. In the pipeline, events
 * pass through FlowAdapter steps and a SwitchingFlowCollector, consecutive duplicates are dropped,
 * and each remaining value is mapped through RetryDelay before reaching IndexedCollectLambda.
 */
package app.client

import activity.ActivityTracker
import app.flow.collect.FlowAdapter as FlowOperator
import com.moloco.sdk.internal.publisher.nativead.i_2
import coroutines.CoroutineScopes
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import logging.DebugLogger

/**
 * Helper class to handle state check.
 */
abstract class StateFixer(
    @JvmField val activityTracker: ActivityTracker,
    @JvmField val log: DebugLogger,
) {

    @JvmField val startDelay: Long = 3L
    @JvmField val retryDelay: Long = 2L

    @JvmField var enableState: Job? = null
    @JvmField var observeActivityState: Job? = null

    abstract fun onStateChange(state: Int)

    /**
     * Starts the state fix jobs.
     */
    fun enable() {
        if (log.enabled) {
            log.logger.log(Level.FINE, "Enable state fix")
        }

        val scope = CoroutineScopes.sharedScope
        enableState = i_2.x0(scope, null, 0, ConfigFetcher(this), 3)

        // Pipeline over the tracker's activity events, launched in the same scope.
        val stateFlow = activityTracker.events.asSharedFlow()
        val steps = SwitchingFlowCollector(FlowOperator(FlowOperator(stateFlow, 25), 26), this, 0)
        val distinct = FlowOperator(steps, 27).distinctUntilChanged()
        // mapLatest cancels a running RetryDelay call when a newer distinct value arrives, so only
        // the newest event's work completes.
        val latest = distinct.mapLatest(RetryDelay(this) as suspend (Any?) -> Any?)
        observeActivityState = latest.onEach(IndexedCollectLambda(this, null) as suspend (Any?) -> Unit).launchIn(scope)
    }

    /**
     * Disable processing and stops job.
     */
    open fun disable() {
        if (log.enabled) {
            log.logger.log(Level.FINE, "Disable state fix")
        }

        // Nulling each job after cancelling it makes a repeated disable do nothing.
        enableState?.cancel(null)
        enableState = null

        observeActivityState?.cancel(null)
        observeActivityState = null
    }
}
