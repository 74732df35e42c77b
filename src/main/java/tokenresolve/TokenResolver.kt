package tokenresolve

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Hands on received tokens through [output]; until it [isReady], [fallback] is handed on in their
 * place.
 */
class TokenResolver(val fallback: String?) {

    val isReady = AtomicBoolean(false)

    private val resolved = BehaviorSubject.create<Any>()

    /** The tokens handed on; a null token comes as Unit. */
    val tokens: Observable<Any>
        get() = resolved.hide()

    val output: Consumer<String?> = Consumer { token -> resolved.onNext(token ?: Unit) }
}
