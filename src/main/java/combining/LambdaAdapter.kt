package combining

import ad.mediation.AdNetworkSupport
import com.lorrafen.ads.AdNetwork
import io.reactivex.functions.Function6
import java.util.concurrent.Callable

/**
 * Hands [target] to RxJava in the shape [kind] needs: kind 9 presents a six-argument Kotlin
 * function as RxJava's Function6; kind 4 is a callable that checks whether the mediator supports
 * the ad network [target] and gives that answer.
 */
class LambdaAdapter(private val target: Any, private val kind: Int) :
    Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>, Callable<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t1: Any, t2: Any, t3: Any, t4: Any, t5: Any, t6: Any): Any =
        (target as (Any?, Any?, Any?, Any?, Any?, Any?) -> Any).invoke(t1, t2, t3, t4, t5, t6)

    override fun call(): Any? = when (kind) {
        else -> AdNetworkSupport.isSupported(target as AdNetwork)
    }
}
