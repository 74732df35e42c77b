/*
 * Adapts a relay's onNext into a two-argument callback. The first argument is cast to a config and
 * pushed to the relay, and the second must be a continuation. Both kind values push the same way.
 */
package app.config4

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference
import io.reactivex.subjects.Subject as ValueRelay

/** Exposes the relay's onNext as a suspending callback taking a config. */
class NextAdapter(receiver: ValueRelay<*>, val kind: Int) :
    AdaptedFunctionReference(2, receiver, ValueRelay::class.java, "onNext", "onNext(Ljava/lang/Object;)V", 4),
    (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val config = p1 as ConsentSource
        p2 as Continuation<*>
        when (kind) {
            0 -> (receiver as ValueRelay<Any?>).onNext(config)
            else -> (receiver as ValueRelay<Any?>).onNext(config)
        }
        return Unit
    }
}
