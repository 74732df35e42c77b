/*
 * Wraps a BinaryFunction as a java.util.function.BiFunction whose result is cast to Set. The type
 * value picks a branch, but every branch, including else, forwards both arguments and casts the
 * result, so a non-Set or null result fails the cast.
 */
package app.consent.partners

import functions.BinaryFunction
import functions.BinaryFunction as BinaryFunctionWrapper
import java.util.function.BiFunction

class SetBiFunctionAdapter(
    wrappedFunction: BinaryFunctionWrapper,
    val type: Int,
) : BiFunction<Any?, Any?, Set<*>> {
    /**
     * The import alias names the same type, so the constructor argument is stored as is.
     */
    val wrappedFunction: BinaryFunction = wrappedFunction

    override fun apply(
        first: Any?,
        second: Any?
    ): Set<*> {
        // Each variant passes both arguments on unchanged
        val result = when (type) {
            0 -> wrappedFunction.invoke(first, second) as Set<*>
            1 -> wrappedFunction.invoke(first, second) as Set<*>
            2 -> wrappedFunction.invoke(first, second) as Set<*>
            else -> wrappedFunction.invoke(first, second) as Set<*>
        }
        return result
    }
}
