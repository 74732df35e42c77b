/*
 * Parses each stored groups JSON string from upstream into a test-name-to-group map with the
 * serializer held by source, and emits that map downstream.
 */
package app.abtest.flow

import app.abtest.serialization.AbGroupsSerializer
import app.core.PrefsLocalSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The stored groups JSON of [upstream] read into maps with [source]'s serializer. */
class EmptyFlow_Filter2(
    private val upstream: Flow<Any?>,
    private val source: PrefsLocalSource,
    private val kind: Int,
) : Flow<Map<String, String>> {
    override suspend fun collect(collector: FlowCollector<Map<String, String>>) {
        // Each value must be a String and the serializer an AbGroupsSerializer, or the casts
        // throw.
        upstream.collect { json ->
            collector.emit((source.serializer as AbGroupsSerializer).fromJson(json as String))
        }
    }
}
