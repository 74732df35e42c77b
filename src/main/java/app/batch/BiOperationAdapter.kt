package app.batch

import consent3.EmitContinuation
import Mf.j_2
import Mf.o_2

class BiOperationAdapter(
    private val function: (Any?, Any?) -> Any?,
    private val kind: Int,
) : of.b_2<Any, Any>, of.c_2<Any, Any, Any> {
    override fun a(a: Any, b: Any): Boolean = function(a, b) as Boolean

    /**
     * The result cast depends on kind; a result of another type throws ClassCastException.
     */
    override fun b(a: Any, b: Any): Any {
        return when (kind) {
            3, 2 -> function(a, b) as List<*>
            9 -> function(a, b) as o_2
            5 -> function(a, b) as j_2
            // Kind 7 also requires the first argument to be a j_2.
            7 -> function(a as j_2, b) as j_2
            0, 1, 4 -> function(a, b) as Boolean
            6 -> function(a, b) as EmitContinuation
            else -> function(a, b) as Map<*, *>
        }
    }
}
