package app.cache

import app.cache.config.CacheSizeEventConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [upstream] with each value passed through the [CacheSizeSampler] of [kind]; both kinds emit the
 * tracker's configs.
 */
class CacheSizeSamplerFlow(
    private val upstream: Flow<Any?>,
    private val tracker: CacheSizeTracker,
    private val kind: Int
) : Flow<CacheSizeEventConfig> {
    override suspend fun collect(collector: FlowCollector<CacheSizeEventConfig>) {
        @Suppress("UNCHECKED_CAST")
        upstream.collect(CacheSizeSampler(collector as FlowCollector<Any?>, tracker, kind))
    }
}
