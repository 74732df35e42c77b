package app.flow.collect

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** [upstream] with each value filtered or mapped by the [StateCollector] of [state]. */
class FlowAdapter(private val upstream: Flow<Any?>, private val state: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(StateCollector(collector, state))
    }
}
