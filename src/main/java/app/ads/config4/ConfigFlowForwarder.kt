package app.ads.config4

import kotlinx.coroutines.flow.FlowCollector

class ConfigFlowForwarder(private val manager: ConfigManager) {
    // Waits for the manager's initialization, then signals the collector once
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        // join returns even if initJob failed or was cancelled, so Unit is still emitted.
        manager.initJob.join()
        collector.emit(Unit)
    }

}
