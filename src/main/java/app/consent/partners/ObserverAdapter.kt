/*
 * Wraps a one-argument function as a lifecycle Observer, and onChanged forwards each value to the
 * callback. Equality and hashing follow the callback alone, so any Observer that is also a
 * FunctionAdapter around an equal function compares equal, whatever its kind.
 */
package app.consent.partners

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(
    val kind: Int,
    private val callback: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()

    override fun hashCode() = callback.hashCode()

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

}
