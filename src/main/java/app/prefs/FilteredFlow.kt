package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** [upstream] passed through a [PrefKeyFilter] of [source] in [mode]. */
internal class FilteredFlow(
    private val upstream: Flow<Any?>,
    private val source: PrefFlowSource<*>,
    private val mode: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(PrefKeyFilter(collector, source, mode))
    }
}
