/*
 * Dispatches on index: 0 returns the agreement store's status, 1 calls applyEasyAcceptedState, and
 * any other index calls refresh, both of the latter returning Unit. The argument must be Unit, a
 * ConsentStatus or a Region in those cases, or the cast throws.
 */
package app.consent9

import easyconsent.ConsentStatus
import consent.applies.Region
import kotlin.jvm.internal.Lambda

class ConsentLambda(
    val owner: ConsentManager,
    val index: Int,
) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (index) {
            0 -> {
                (p1 as Unit)
                owner.agreementStore.status
            }
            1 -> {
                val status = p1 as ConsentStatus
                owner.applyEasyAcceptedState()
                Unit
            }
            else -> {
                val region = p1 as Region
                owner.refresh()
                Unit
            }
        }
    }
}
