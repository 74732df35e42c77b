/*
 * Holds three two-argument functions chosen by kind. Kind 0 builds a Region and Boolean pair, and
 * kind 1 compares two Ints. Any other kind returns its first argument as a ConsentStep and ignores
 * the second.
 */
package app.privacy

import consent.applies.Region
import consent3.ConsentStep
import kotlin.jvm.internal.Lambda

internal class ConsentPairFunction(private val kind: Int) : Lambda<Any>(2), Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any = when(kind) {
        0 -> Pair(p1 as Region, p2 as Boolean)
        1 -> (p1 as Int) == (p2 as Int)
        else -> p1 as ConsentStep
    }

    companion object {
        val latEnabledMapper = ConsentPairFunction(0)
        val vendorVersionCheck = ConsentPairFunction(1)
        val stateSelector = ConsentPairFunction(2)
    }
}
