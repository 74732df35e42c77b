package app.ads.config4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach

/**
 * Waits for initialization, then collects the LanviTec params flow, cancelling the
 * ongoing request on each change.
 */
internal class LanviTecRequestCollector(
	private val manager: ConfigManager,
	private val lanviTecParamsFlow: Flow<*>,
) {
    
    suspend fun collect() {
        // Collection starts only after initialization completes.
        manager.initJob.join()
        
        // After 300 ms without change the ongoing request is cancelled; 500 ms more reaches the
        // collector.
        lanviTecParamsFlow
            .debounce(300L)
            .onEach { AbTestRequestCanceller(manager).cancel() }
            .debounce(500L)
            .collect(DefaultConfigEnsurer(manager, 1))
    }
}
