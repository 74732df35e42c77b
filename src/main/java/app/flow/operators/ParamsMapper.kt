/*
 * Sits between flow stages: each received string is parsed by source.database, cast to
 * ParamsParser, and the result is emitted to next. Both kind values take the same path.
 */
package app.flow.operators

import app.core.WorkCallbackRegistry
import app.params.ParamsParser
import kotlinx.coroutines.flow.FlowCollector

class ParamsMapper(
    private val next: FlowCollector<Any>,
    private val source: WorkCallbackRegistry,
    private val kind: Int
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        when (kind) {
            0 -> {
                val params = (source.database as ParamsParser).parse(value)
                next.emit(params)
            }

            else -> {
                val params = (source.database as ParamsParser).parse(value)
                next.emit(params)
            }
        }
    }
}
