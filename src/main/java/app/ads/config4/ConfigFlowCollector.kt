package app.ads.config4

import kotlinx.coroutines.flow.FlowCollector

class ConfigFlowCollector(private val manager: ConfigManager) {
    // Waits for the manager's initialization, then signals the collector once
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        // Suspends until initJob completes, then emits a single Unit.
        manager.initJob.join()
        collector.emit(Unit)
    }
}
