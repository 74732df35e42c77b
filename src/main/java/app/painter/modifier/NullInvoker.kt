/*
 * A shared zero-argument function object whose invoke always returns null, exposed as INSTANCE.
 */
package app.painter.modifier

import kotlin.jvm.functions.Function0 as a_2
import kotlin.jvm.internal.Lambda

internal class NullInvoker(arity: Int) : Lambda<Any?>(arity), a_2<Any?> {
    override fun invoke(): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NullInvoker(0)
    }
}
