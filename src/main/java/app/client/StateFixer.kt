package app.client

import com.moloco.sdk.internal.publisher.nativead.i_2
import concurrency.CoroutineDispatchers
import flowops.FlowOperator
import hg.C0_2
import hg.F_2
import java.util.logging.Level
import jg.a_2
import kg.z0_2
import lg.s_2
import logging.DebugLogger
import Qf.l_2
import state.AppStateSource
import state.AppStateTracker
import transforms.TransformLatestBlock

/**
 * Helper class to handle state check.
 */
abstract class StateFixer(
    @JvmField val config: AppStateSource,
    @JvmField val log: DebugLogger,
) {

    @JvmField val retryLimit: Long = 3L
    @JvmField val retryDelay: Long = 2L

    /**
     * Job handles are kept so that disable() can stop them; null means not started or already
     * disabled.
     */
    @JvmField var enableState: C0_2? = null
    @JvmField var observeActivityState: C0_2? = null

    abstract fun onStateChange(state: Int)

    /**
     * Starts the state fix jobs.
     */
    fun enable() {
        if (log.enabled) {
            log.logger.log(Level.FINE, "Enable state fix")
        }

        val scope = CoroutineDispatchers.scope
        enableState = i_2.x0(scope, null, 0, StateFixLaunchBlock(this, null), 3)

        // Pipeline over the config's state flow, launched in the same scope.
        val stateFlow = z0_2((config as AppStateTracker).stateFlow)
        val steps = StateFixFlowStep(FlowOperator(FlowOperator(stateFlow, 25), 26), this, 0)
        val distinct = F_2.S(FlowOperator(steps, 27))
        val latest = s_2(
            TransformLatestBlock(StateFixLatestBlock(this, null), null, 4),
            distinct,
            l_2.b,
            -2,
            a_2.SUSPEND
        )
        observeActivityState = F_2.s0(F_2.A0(StateFixEachBlock(this, null), latest), scope)
    }

    /**
     * Disable processing and stops job.
     */
    open fun disable() {
        if (log.enabled) {
            log.logger.log(Level.FINE, "Disable state fix")
        }

        // Handles are nulled after the call, so a repeated disable() does nothing.
        enableState?.a(null)
        enableState = null

        observeActivityState?.a(null)
        observeActivityState = null
    }
}
