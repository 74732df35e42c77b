package combinelatest

import io.reactivex.functions.Function
import io.reactivex.functions.Function6
import io.reactivex.internal.functions.Functions

/**
 * Combines the latest values of several streams, handed over as one array, with [combiner]: kind 3
 * takes a six-argument combiner.
 */
class ArrayCombiner(combiner: Any, kind: Int) : Function<Array<Any?>, Any?> {
    @Suppress("UNCHECKED_CAST")
    private val function: Function<Array<Any>, Any?> = when (kind) {
        else -> Functions.toFunction(combiner as Function6<Any, Any, Any, Any, Any, Any, Any?>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(values: Array<Any?>): Any? = function.apply(values as Array<Any>)
}
