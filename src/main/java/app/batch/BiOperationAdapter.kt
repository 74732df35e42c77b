/*
 * Adapts one two-argument Kotlin function to RxJava's BiPredicate and BiFunction. test casts the
 * function's result to Boolean, while apply casts it to the type chosen by kind, so a result of
 * the wrong type throws ClassCastException instead of passing downstream.
 */
package app.batch

import io.reactivex.functions.BiFunction
import io.reactivex.functions.BiPredicate
import kotlin.Pair as j_2
import kotlin.Triple as o_2
import kotlin.coroutines.Continuation as EmitContinuation

class BiOperationAdapter(
    private val function: (Any?, Any?) -> Any?,
    private val kind: Int,
) : BiPredicate<Any, Any>, BiFunction<Any, Any, Any> {
    override fun test(a: Any, b: Any): Boolean = function(a, b) as Boolean

    override fun apply(a: Any, b: Any): Any {
        return when (kind) {
            3, 2 -> function(a, b) as List<*>
            9 -> function(a, b) as o_2<*, *, *>
            5 -> function(a, b) as j_2<*, *>
            // Kind 7 also requires the first argument to be a Pair before the function is called.
            7 -> function(a as j_2<*, *>, b) as j_2<*, *>
            0, 1, 4 -> function(a, b) as Boolean
            6 -> function(a, b) as EmitContinuation<*>
            else -> function(a, b) as Map<*, *>
        }
    }
}
