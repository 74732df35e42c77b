/*
 * Keeps a persisted next bid floor in step with a configured list of floors. When the mapped
 * session flow emits true, the floor resets to the first configured value. A failed request moves
 * it to the next entry in the list. A load cycle that ends with no stored floor resets it unless
 * endCycle is set. Every change goes through nextFloor and is skipped while the config is
 * disabled.
 */
package app.floor

import app.ads.config.CustomFloorConfig
import app.ads.impression.ConfigObserver
import app.client.BuiltinsCaseFlowCollector
import coroutines.CoroutineScopes
import logging.DebugLogger
import app.session3.SessionRelay
import app.settings2.DoublePreference
import java.util.logging.Level
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CustomFloorController(
    initialConfig: CustomFloorConfig,
    sessionTracker: SessionRelay,
    val nextFloor: DoublePreference,
    val log: DebugLogger
) : RetryHandler {

    /**
     * The setter is private, so outside code cannot replace the config directly.
     */
    var config: CustomFloorConfig by ConfigObserver(2, initialConfig, this)
        private set

    init {
        val sessionState = sessionTracker.sessionState
        // distinctUntilChanged drops consecutive equal session states, so a repeated state does
        // not cause another reset.
        val sessionFlow = sessionState.asSharedFlow().distinctUntilChanged()
        val mappedFlow = BuiltinsCaseFlowCollector(sessionFlow, 2)
        // The config is read when each value arrives, so a config replaced later is the one
        // applied.
        mappedFlow.onEach { if (it as Boolean) resetNextFloor(config) }.launchIn(CoroutineScopes.sharedScope)
    }

    fun onLoadCycleEnded() {
        if (!config.enabled) return
        // Resets only when no floor is stored, for example after onRequestFailed ran past the end
        // of the list, and endCycle is false.
        if (!config.endCycle && nextFloor.getValue() == null) {
            resetNextFloor(config)
            if (log.enabled) {
                log.logger.log(Level.FINE, "[CustomFloor] load cycle ended with no fill, resetting next floor to " + nextFloor)
            }
        }
    }

    // Moves to the floor that follows the current one in the configured list, or clears it when there is none.
    fun onRequestFailed() {
        if (!config.enabled) return
        val currentFloor = nextFloor.getValue()
        val floors = config.floors
        var floorIndex = floors.indexOf(currentFloor)
        // Example: with floors [3.0, 2.0, 1.0] and current 2.0, the index is 1, then incremented
        // to 2, so the next floor is 1.0. A current of 1.0 runs past the end and yields null, as
        // does a current value that is null or not in the list.
        val nextValue = if (currentFloor != null && floorIndex != -1 && ++floorIndex < floors.size) floors[floorIndex] else null
        if (log.enabled) {
            log.logger.log(Level.FINE, "[CustomFloor] mediator request failed, next floor will be " + nextValue)
        }
        nextFloor.setValue(nextValue)
    }

    fun resetNextFloor(config: CustomFloorConfig) {
        if (!config.enabled) return
        if (log.enabled) {
            log.logger.log(Level.FINE, "[CustomFloor] resetting floor value according to config " + config)
        }
        // An empty floor list stores null.
        nextFloor.setValue(config.floors.firstOrNull())
    }
}
